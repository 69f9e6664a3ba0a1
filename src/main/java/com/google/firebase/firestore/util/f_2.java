package com.google.firebase.firestore.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Minifier helper (an API outline) that the push SDK's ServiceUtils.registerNightService calls on
 * API 26 and up: the night service's PendingIntent as a foreground service, with the request code
 * (50011) its pre-26 branch passes to PendingIntent.getService.
 */
public final class f_2 {

    private f_2() {
    }

    public static PendingIntent e(Context context, Intent intent, int flags) {
        return PendingIntent.getForegroundService(context, 50011, intent, flags);
    }
}
