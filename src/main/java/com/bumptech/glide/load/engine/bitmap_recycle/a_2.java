package com.bumptech.glide.load.engine.bitmap_recycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Minifier helper EMVideoView calls to register its network receiver (GUIDE rule 2).
 */
public final class a_2 {
    private a_2() {
    }

    public static void p(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
