/*
 * Builds a notification whose text holds the current time and the given location's latitude and
 * longitude, then posts it. Below Android O, sound and lights are set on the builder itself. On O
 * and later, a channel from createChannel is registered first and its id is given to the builder.
 * A null location or a missing NotificationManager means nothing is posted.
 */
package com.oblazo.android.push.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.a_2;
import com.google.firebase.firestore.util.f_2;
import com.oblazo.android.R;

import java.util.Calendar;

import kotlin.io.path.b;

public class LocationUtils {

    private static final String DEFAULT_CHANNEL_ID = "location";

    public static void showNotification(Context context, Location location) {
        if (location != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationCompat.Builder builder;
                // Notification channels do not exist before Android O, so the builder gets an
                // empty channel id and carries the default notification sound and the light
                // settings itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    builder = new NotificationCompat.Builder(context, "");
                    Uri largeSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(largeSound);
                    long[] sound = new long[0];
                    builder.F.vibrate = sound;
                    int color = 0xFF00FF00;
                    int onMs = 300;
                    int offMs = 100;
                    // setLights takes an ARGB color followed by on and off durations, so the light
                    // shows for 300 ms and stays off for 100 ms.
                    builder.setLights(color, onMs, offMs);
                } else {
                    NotificationChannel notificationChannel = createChannel();
                    // The channel must be registered with the manager before a notification that
                    // uses its id can be shown.
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder = new NotificationCompat.Builder(context, notificationChannel.getId());
                    builder.C = 1;
                }
                builder.w = ContextCompat.getColor(context, R.color.colorPrimary);
                builder.F.icon = R.mipmap.ic_launcher_foreground;
                // The time text is the Date string of the current moment, so it records when the
                // notification was built, not when the location fix was taken.
                builder.e("Date: " + Calendar.getInstance().getTime());
                builder.d("Latitude: " + location.getLatitude() + " Longitude: " + location.getLongitude());
                builder.g(16, false);
                builder.g(2, true);
                Notification notification = builder.b();
                // The id is always 0, so each call replaces the previous location notification
                // instead of adding another one.
                notificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Called only from the Android O branch, because NotificationChannel is unavailable on earlier
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel() {
        NotificationChannel notificationChannel = f_2.b();
        f_2.s(notificationChannel);
        b.o(notificationChannel);
        b.v(notificationChannel);
        f_2.C(notificationChannel);
        a_2.o(notificationChannel);
        notificationChannel.setVibrationPattern(new long[0]);
        // The channel is returned unregistered; showNotification registers it with the
        // NotificationManager.
        return notificationChannel;
    }

}
