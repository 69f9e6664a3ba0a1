package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Minifier helper (an API outline) that AudioBroadcastReceiverManager calls on API 33 and up: the
 * player's state broadcasts, which only this app's AudioService sends, so the receiver is not
 * exported.
 */
public final class b {

    private b() {
    }

    public static Intent z(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
