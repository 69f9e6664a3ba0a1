/*
 * Static helpers that drive an Adobe Mobile media session and send analytics actions for a video.
 * openMedia opens the session once, playMedia and stopMedia move the playhead, and closeMedia
 * reports the viewed time and closes it. The session state lives in static fields shared by every
 * caller with no synchronization. mediaOpened stops a second open until closeMedia clears it, and
 * playStartTime and totalPlayedTime accumulate wall-clock play time.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;

import java.util.HashMap;

@Deprecated
public final class OmnitureTracker {
    /**
     * Epoch milliseconds when the current play run began; zero means no run is being counted.
     */
    public static long playStartTime;
    /**
     * Milliseconds of play summed by stopPlayedTimeCounter2 and reported in seconds by closeMedia.
     */
    public static long totalPlayedTime;
    public static boolean mediaOpened;
    public static double timePlayed;

    /**
     * With isOffline true, nothing is sent or logged.
     */
    public static void trackAction(String action, HashMap vars, boolean isOffline) {
        if (!isOffline) {
            Log.i("OmnitureTracker", "analyticsTrackAction ".concat(action));
            Analytics.trackAction(action, vars);
        }
    }

    /**
     * Closes the media session and reports the viewed time.
     *
     * @param currentPositionOnMillis current position on milliseconds
     * @param omnitureData            build data
     * @param previousEvent           previous event on omniture
     */
    public static void closeMedia(int currentPositionOnMillis, OmnitureData omnitureData, OmniturePlugin.OmnitureEvent previousEvent) {
        // Cleared before any check, so the next openMedia can open even when this call reports
        // nothing.
        mediaOpened = false;
        // Nothing is reported when the previous event was NO_MORE_EVENTS or the position is zero
        // or less; timePlayed is still reset below.
        if (previousEvent != OmniturePlugin.OmnitureEvent.NO_MORE_EVENTS && currentPositionOnMillis > 0) {
            int duration = omnitureData.duration;
            // Integer division truncates, e.g. 90999 ms gives 90 s.
            int currentPositionSeconds = currentPositionOnMillis / 1000;
            Log.i("OmnitureTracker", "Media.close() con currentPosition= " + currentPositionSeconds + " duration= " + omnitureData.duration);
            Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed);
            int dif = Math.abs(currentPositionSeconds - duration);
            // Playback counts as finished when the truncated position equals a positive duration,
            // after EVENT32, or for live media. For example, 120 of 120 s gives dif 0 and is
            // finished, while 119 gives dif 1 and sends VideoNotFinish.
            boolean mediaJustClose = (dif < 1 && duration > 0) || previousEvent == OmniturePlugin.OmnitureEvent.EVENT32 || omnitureData.isLive;
            boolean offline = omnitureData.isOffline;
            HashMap rules = omnitureData.contextData;
            if (!mediaJustClose) {
                Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed);
                String percent;
                if (duration > 0) {
                    // Only logged; for example, 30 s of 120 gives 3000 / 120 = "25%".
                    percent = (currentPositionSeconds * 100 / duration) + "%";
                } else {
                    percent = "0%";
                }
                Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed + " y percent=" + percent);
                trackAction("VideoNotFinish", rules, offline);
                Log.i("OmnitureTracker", "Media.close() VideoNotFinish");
            }
            Log.i("OmnitureTracker", "Media.close() trackAction VideoTimeViewed con diccionario actualizado: " + rules.get("update"));
            // Folds any running play interval into the total before it is reported.
            stopPlayedTimeCounter2();
            // A clone is used so the VideoTimeViewed entry is not added to the shared contextData.
            final HashMap updatedRules = (HashMap) rules.clone();
            // Converts milliseconds to rounded seconds, e.g. 45600 becomes 46.
            String previousValue = String.valueOf(Math.round(totalPlayedTime / 1000f));
            Log.d("OmnitureTracker", "sendEvent30: " + previousValue + "\tvs " + timePlayed);
            updatedRules.put("VideoTimeViewed", previousValue);
            trackAction("VideoTimeViewed", updatedRules, offline);

            // The session is closed only after both actions have been sent.
            Media.close(omnitureData.mediaId);
        }
        timePlayed = 0;
    }

    /**
     * Only calls Media.play; no analytics action is sent here.
     */
    public static void playAndTrackClick(OmnitureData omnitureData, float currentPosition) {
        Log.i("OmnitureTracker", "mediaJustPlay Media.play()\t" + currentPosition + " trackAction Clickplayvideo");
        Media.play(omnitureData.mediaId, currentPosition);
    }

    public static void openMedia(OmnitureData omnitureData, boolean start) {
        // Opens only when start is true and no session is marked open.
        if (!mediaOpened && start) {
            Log.i("OmnitureTracker", "segmento Media.open()\t" + omnitureData.mediaId);
            String channel = omnitureData.channel;
            String videoId = omnitureData.mediaName;
            MediaSettings mediaSettings;
            if (omnitureData.isLive) {
                // Live media is opened with length -1 and time-based tracking instead of
                // milestones.
                mediaSettings = Media.settingsWith(omnitureData.mediaId, -1, videoId, channel);
                mediaSettings.trackSeconds = 900; // en segundos
            } else {
                mediaSettings = Media.settingsWith(
                        omnitureData.mediaId,
                        omnitureData.duration,
                        videoId,
                        channel);
                // On-demand media reports the 25, 50 and 75 percent milestones and segments by
                // them.
                mediaSettings.milestones = "25,50,75";
                mediaSettings.segmentByMilestones = true;
            }
            // Media state callback
            Media.open(mediaSettings, new androidx.core.view.a_2(omnitureData, 13));

            // Set before play so repeated openMedia calls skip the block until closeMedia clears
            // it.
            mediaOpened = true;
            Media.play(omnitureData.mediaId, 0);
        }
    }

    public static void playMedia(OmniturePlugin.OmnitureEvent lastEvent, OmnitureData omnitureData, float currentPosition) {
        Log.i("OmnitureTracker", "mediaPlay Media.play()\t" + currentPosition);
        // Clickplayvideo is sent only when the last event is neither NO_MORE_EVENTS nor EVENT5 and
        // the media is not live; Media.play runs in every case.
        if (lastEvent != OmniturePlugin.OmnitureEvent.NO_MORE_EVENTS) {
            if (!omnitureData.isLive && lastEvent != OmniturePlugin.OmnitureEvent.EVENT5) {
                trackAction("Clickplayvideo", omnitureData.contextData, omnitureData.isOffline);
            }
        }
        Media.play(omnitureData.mediaId, currentPosition);
    }

    /**
     * Stops the playback of the media.
     *
     * @param omnitureData see {@link OmnitureData} for details
     */
    public static void stopMedia(OmnitureData omnitureData, float currentPosition) {
        Log.i("OmnitureTracker", "Media.stop()\t" + currentPosition);
        // Reports a stop at the given position for this media id.
        Media.stop(omnitureData.mediaId, currentPosition);
    }

    public static void stopPlayedTimeCounter2() {
        Log.d("OmnitureTracker", "stopPlayedTimeCounter() called");
        // Adds time only while a run is active. Resetting playStartTime to zero means a second
        // call adds nothing, so the same interval is not counted twice.
        if (playStartTime > 0) {
            long timeToAdd = System.currentTimeMillis() - playStartTime;
            totalPlayedTime += timeToAdd;
            Log.d("OmnitureTracker", "stopPlayedTimeCounter time to add: " + timeToAdd + "\ttotaltime: " + totalPlayedTime);
            playStartTime = 0;
        }
    }
}
