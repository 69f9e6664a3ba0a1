package com.devbrackets.android.exomedia.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.devbrackets.android.exomedia.service.AudioService;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the play, resume, pause, stop and close notification buttons. It swaps them in
 * actionMap as the playback state changes.
 */
public class CustomActionsReceiver implements PlayerNotificationManager.CustomActionReceiver {

    private static final String ACTION_PLAY = "CustomActionsReceiver.PLAY";
    private static final String ACTION_PAUSE = "CustomActionsReceiver.PAUSE";
    private static final String ACTION_STOP = "CustomActionsReceiver.STOP";
    private static final String ACTION_CLOSE = "CustomActionsReceiver.CLOSE";
    private static final String ACTION_RESUME = "CustomActionsReceiver.RESUME";

    public final Context context;
    public final boolean useStopAsPrimary, showClose;
    public final NotificationCompat.Action playAction, resumeAction, pauseAction, stopAction, closeAction;
    public final HashMap<String, NotificationCompat.Action> actionMap = new HashMap<>();

    public static PendingIntent createActionIntent(String action, Context context, int id) {
        // From API 31 an explicit mutability flag is required. CANCEL_CURRENT replaces any earlier
        // PendingIntent for the same Intent.
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;

        return PendingIntent.getBroadcast(context,
                id,
                new Intent(action).setPackage(context.getPackageName()),
                pendingFlags);
    }

    public CustomActionsReceiver(Context context, boolean showClose, boolean useStopAsPrimary) {
        this.context = context;
        this.useStopAsPrimary = useStopAsPrimary;
        this.showClose = showClose;

        // Every action shares request code 3425. The PendingIntents stay distinct because their
        // Intent actions differ.
        playAction = new NotificationCompat.Action(
                R.drawable.exo_notification_play,
                context.getString(R.string.exo_controls_play_description),
                createActionIntent(ACTION_PLAY, context, 3425));

        resumeAction = new NotificationCompat.Action(
                R.drawable.exo_notification_play,
                context.getString(R.string.exo_controls_play_description),
                createActionIntent(ACTION_RESUME, context, 3425));

        pauseAction = new NotificationCompat.Action(
                R.drawable.exo_notification_pause,
                context.getString(R.string.exo_controls_pause_description),
                createActionIntent(ACTION_PAUSE, context, 3425));

        stopAction = new NotificationCompat.Action(
                R.drawable.exo_notification_stop,
                context.getString(R.string.exo_controls_stop_description),
                createActionIntent(ACTION_STOP, context, 3425));

        closeAction = new NotificationCompat.Action(
                2131230936,
                context.getString(2131951807),
                createActionIntent(ACTION_CLOSE, context, 3425));
    }

    /**
     * Updates the actions based on the current state
     */
    public final void updateActions(boolean isPlaying) {
        // Each branch swaps one button of a pair, so after an update the pair never shows both.
        // The close action is never changed here.
        if (isPlaying) {
            // If we're playing the stop is the primary action
            if (useStopAsPrimary) {
                actionMap.remove(ACTION_PLAY);
                actionMap.put(ACTION_STOP, stopAction);
            }
            // If we aren't using stop, then the pause action is the primary action
            else {
                actionMap.remove(ACTION_RESUME);
                actionMap.put(ACTION_PAUSE, pauseAction);
            }
        } else {
            // If we aren't playing, then the play action is the primary action
            if (useStopAsPrimary) {
                actionMap.put(ACTION_PLAY, playAction);
                actionMap.remove(ACTION_STOP);
            }
            // If we aren't using stop, the resume action replaces the pause action
            else {
                actionMap.put(ACTION_RESUME, resumeAction);
                actionMap.remove(ACTION_PAUSE);
            }
        }
    }

    /**
     * Returns the custom actions keyed by their action strings. The close action is added when
     * enabled, followed by stop and play, or pause and resume when stop isn't the primary action.
     */
    @Override
    public final Map<String, NotificationCompat.Action> createCustomActions(Context context, int instanceId) {
        // Both buttons of the active pair are added here. They stay until updateActions removes
        // one.
        if (showClose) {
            actionMap.put(ACTION_CLOSE, closeAction);
        }

        if (useStopAsPrimary) {
            actionMap.put(ACTION_STOP, stopAction);
            actionMap.put(ACTION_PLAY, playAction);
        } else {
            actionMap.put(ACTION_PAUSE, pauseAction);
            actionMap.put(ACTION_RESUME, resumeAction);
        }

        return actionMap;
    }

    /**
     * Retrieves a List of the action strings currently in use.
     *
     * @param player The player.
     * @return A List of action strings.
     */
    @Override
    public final List<String> getCustomActions(Player player) {
        // Returns a copy, so later map changes don't alter a list already handed out. HashMap
        // gives no fixed button order.
        return new ArrayList<>(actionMap.keySet());
    }

    @Override
    public final void onCustomAction(Player player, String action, Intent intent) {
        Log.d("CustomActionsReceiver", "onCustomAction :: " + player + " | " + action);

        // Drops any pending update, so only the last tap within 500 ms is applied.
        handler.removeCallbacksAndMessages(null);

        // ACTION_PLAY and ACTION_RESUME count as playing. Every other action updates the buttons as paused.
        handler.postDelayed(() -> updateActions(action.equals(ACTION_PLAY) || action.equals(ACTION_RESUME)), 500);
        handler.post(() -> sendToService(action));
    }

    /**
     * Hands the tapped action to the service: PLAY (as an unmute while enabled), RESUME, PAUSE and
     * STOP (both pause), CLOSE. Other actions are ignored.
     */
    private void sendToService(String action) {
        String serviceAction;
        if (action.equals(ACTION_PLAY)) {
            serviceAction = enabled ? "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS" : "AudioService.ACTION_PLAY";
        } else if (action.equals(ACTION_RESUME)) {
            serviceAction = "AudioService.ACTION_RESUME";
        } else if (action.equals(ACTION_PAUSE) || action.equals(ACTION_STOP)) {
            AudioService.Companion.sendPauseAction(context);
            return;
        } else if (action.equals(ACTION_CLOSE)) {
            AudioService.Companion.stopServiceSafely(context);
            return;
        } else {
            return;
        }
        ContextCompat.startForegroundService(context, new Intent(context, AudioService.class).setAction(serviceAction));
    }

    /**
     * Bound to the main looper, so the delayed updates run on the UI thread whichever thread calls
     * in.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean enabled = false;

    // The service reads and updates the buttons through these names.
    public final HashMap<String, NotificationCompat.Action> getA() {
        return actionMap;
    }

    public final boolean getD() {
        return showClose;
    }

    public final NotificationCompat.Action getJ() {
        return closeAction;
    }

    public final void b(boolean isPlaying) {
        updateActions(isPlaying);
    }
}
