/*
 * Builds the audio service's player notification. It creates a low-importance channel and builds a
 * PlayerNotificationManager with a description adapter, a listener and the given custom action
 * receiver. It then turns off the built-in play/pause, stop, seek and skip buttons and applies
 * color, priority and icon. The listener records the posted notification in the binder and keeps
 * the service in the foreground while the notification is ongoing. setupNotification only passes
 * through to buildNotificationManager.
 */
package com.devbrackets.android.exomedia.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import com.devbrackets.android.exomedia.service.AudioServiceBinder;
import com.devbrackets.android.exomedia.service.AudioServiceConfig;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.NotificationUtil;

import java.lang.ref.WeakReference;

public final class NotificationUtils {

    public static PlayerNotificationManager setupNotification(CustomActionsReceiver customActionReceiver,
                                                              Context context,
                                                              AudioServiceConfig config,
                                                              AudioServiceBinder binder,
                                                              AudioService service) {
        return buildNotificationManager(customActionReceiver, context, config, binder, service);
    }

    public static PlayerNotificationManager buildNotificationManager(CustomActionsReceiver customActionReceiver,
                                                                     final Context context,
                                                                     AudioServiceConfig config,
                                                                     final AudioServiceBinder binder,
                                                                     final AudioService service) {

        // The channel is created before the builder uses its id, and both use the same string.
        // IMPORTANCE_LOW makes the notification arrive without sound.
        NotificationUtil.createNotificationChannel(context,
                "ReproductorChannelV3",
                2131952300,
                2131952299,
                NotificationUtil.IMPORTANCE_LOW);

        // 3425 is the notification id the manager posts under, which the listener later receives.
        PlayerNotificationManager.Builder builder = new PlayerNotificationManager.Builder(
                context,
                3425,
                "ReproductorChannelV3");

        // contentIntent starts null because the adapter builds it on demand. Title, text and
        // artwork all come from config.firstItem.
        PlayerNotificationAdapter adapter = new PlayerNotificationAdapter();
        adapter.contentIntent = null;
        adapter.contextRef = new WeakReference<>(context);
        adapter.mediaItem = config.firstItem;

        PlayerNotificationManager manager = builder
                .setMediaDescriptionAdapter(adapter)
                .setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                    @Override
                    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                        // Only a cancel of the notification the binder recorded clears the record.
                        // boundId is null-checked before the comparison unboxes it.
                        if (binder != null) {
                            Integer boundId = binder.notificationId;
                            if (boundId != null && boundId == notificationId) {
                                binder.notificationId = null;
                                binder.notification = null;
                            }
                        }
                    }

                    @Override
                    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                        // Only ongoing posts are recorded and promoted with startForeground. A
                        // non-ongoing post leaves the binder and the service's foreground state
                        // unchanged.
                        if (ongoing) {
                            binder.notification = notification;
                            binder.notificationId = notificationId;
                            service.startForeground(notificationId, notification);
                        }
                    }
                })
                .setCustomActionReceiver(customActionReceiver)
                .build();

        int iconColour;
        // notificationColor is treated as a color resource id. Example: 0 means none was set and
        // gives Color.RED, while any other value is resolved through ContextCompat.
        if (config.notificationColor != 0) {
            iconColour = ContextCompat.getColor(context, config.notificationColor);
        } else {
            iconColour = Color.RED;
        }


        // With these built-in actions off, the buttons shown come from the custom action receiver.
        manager.setUsePlayPauseActions(false);
        manager.setUseStopAction(false);
        manager.setUseRewindAction(false);
        manager.setUseRewindActionInCompactView(false);
        manager.setUseFastForwardAction(false);
        manager.setUseFastForwardActionInCompactView(false);
        manager.setUsePreviousAction(false);
        manager.setUsePreviousActionInCompactView(false);
        manager.setUseNextAction(false);
        manager.setUseNextActionInCompactView(false);
        manager.setColorized(false);
        manager.setColor(iconColour);
        manager.setPriority(NotificationCompat.PRIORITY_LOW);
        manager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);

        // A zero small icon leaves the manager's default icon in place.
        if (config.smallIcon != 0) {
            manager.setSmallIcon(config.smallIcon);
        }

        return manager;

    }

}
