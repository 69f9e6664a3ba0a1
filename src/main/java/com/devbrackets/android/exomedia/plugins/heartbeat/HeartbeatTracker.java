/*
 * Forwards player events to an Adobe MediaHeartbeat session and answers the heartbeat's callbacks
 * for playhead and quality data. Observer.update receives HeartbeatPlayerEvent values and maps
 * each one to a track call. It reads the shared HeartbeatData held by playerObserver.plugin, and
 * the delegate methods read that same plugin state. Both public fields are dereferenced without
 * checks, so they must be assigned before the observable notifies or the heartbeat calls back, or
 * a NullPointerException results.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.util.Log;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaObject;

import java.util.Observable;
import java.util.Observer;

public class HeartbeatTracker implements Observer, MediaHeartbeat.MediaHeartbeatDelegate {

    private static final String TAG = "[MediaSDKSample]::HeartbeatTracker";

    /**
     * Session that receives every track call; assigned from outside before events arrive.
     */
    public MediaHeartbeat heartbeat;
    /**
     * Source of the playhead and HeartbeatData read by each callback.
     */
    public HeartbeatPlayerObserver playerObserver;

    @Override
    public Double getCurrentPlaybackTime() {
        // The playhead is in milliseconds and the heartbeat expects seconds; for example, 90500 ms
        // is reported as 90.5.
        return playerObserver.plugin.playhead / 1000.0;
    }

    /**
     * Builds a fresh quality object on each call from the current duration, elapsed time, frame
     * rate and bitrate.
     */
    @Override
    public MediaObject getQoSObject() {
        HeartbeatData data = playerObserver.plugin.data;
        return MediaHeartbeat.createQoSObject(data.duration, data.elapsedTime, data.frameRate, data.bitrate);
    }

    @Override
    public void update(Observable observable, Object event) {
        HeartbeatData data = playerObserver.plugin.data;

        // The event argument must be a HeartbeatPlayerEvent; any other type throws
        // ClassCastException, and null throws NullPointerException.
        switch ((HeartbeatPlayerEvent) event) {
            case VIDEO_LOAD:
                Log.d(TAG, "Heartbeat -- Session Start " + data.contentId);
                MediaObject mediaInfo = MediaHeartbeat.createMediaObject(
                        data.contentId,
                        data.channel,
                        data.playerVersion,
                        data.streamType,
                        data.mediaType);

                // Attaches the caller's variables as standard content metadata on the new session.
                mediaInfo.setValue("media_standard_content_metadata", data.variables);
                Log.d(TAG, "Heartbeat -- Media Resumed = " + data.hasDuration);
                // The "resumed" flag is taken from hasDuration, as the log line above reports.
                mediaInfo.setValue("resumed", data.hasDuration);
                // Opens the session with the shared contextData map, which the AD_START case below
                // later mutates.
                heartbeat.trackSessionStart(mediaInfo, data.contextData);
                break;
            case COMPLETE:
                Log.d(TAG, "Heartbeat -- video completed.");
                heartbeat.trackComplete();
                break;
            case VIDEO_UNLOAD:
                Log.d(TAG, "Heartbeat -- Session End " + data.contentId);
                heartbeat.trackSessionEnd();
                break;
            case PLAY:
                Log.d(TAG, "Heartbeat -- Play.");
                heartbeat.trackPlay();
                break;
            case PAUSE:
                Log.d(TAG, "Heartbeat -- Pause.");
                heartbeat.trackPause();
                break;
            case SEEK_START:
                Log.d(TAG, "Heartbeat -- Seek started.");
                heartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
                break;
            case SEEK_COMPLETE:
                Log.d(TAG, "Heartbeat -- Seek completed.");
                heartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
                break;
            case BUFFER_START:
                Log.d(TAG, "Heartbeat -- Buffer started.");
                heartbeat.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);
                break;
            case BUFFER_COMPLETE:
                Log.d(TAG, "Heartbeat -- Buffer completed.");
                heartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);
                break;
            case AD_BREAK_START:
                Log.d(TAG, "Heartbeat -- AD Break Start " + data.adPosition);
                // The break is described by its position string, offset and duration.
                MediaObject adBreak = MediaHeartbeat.createAdBreakObject(data.adPosition, data.adOffset, data.adBreakDuration);
                heartbeat.trackEvent(MediaHeartbeat.Event.AdBreakStart, adBreak, null);
                break;
            case AD_BREAK_COMPLETE:
                Log.d(TAG, "Heartbeat -- AD Break Complete " + data.adPosition);
                heartbeat.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null);
                // Content play is reported again only after a mid-roll break, because content
                // continues; pre-roll and post-roll breaks do not call trackPlay here.
                if ("mid-roll".equalsIgnoreCase(data.adPosition)) {
                    heartbeat.trackPlay();
                }
                break;
            case AD_START:
                Log.d(TAG, "Heartbeat -- Ad started.");
                MediaObject adInfo = MediaHeartbeat.createAdObject(
                        data.adName,
                        data.adId,
                        data.adIndex,
                        data.adLength);

                adInfo.setValue("media_standard_ad_metadata", null);

                // A null offset or index falls back to "1". These puts write into the shared
                // contextData map, so the keys remain there for any later call that passes it.
                String evar141Value = data.adOffset != null ? data.adOffset.toString() : "1";
                data.contextData.put("evar141", evar141Value);
                String evar142Value = data.adIndex != null ? data.adIndex.toString() : "1";
                data.contextData.put("evar142", evar142Value);

                // Matching ignores case, so "Mid-Roll" maps to 1 and an unrecognised or null
                // position maps to -1.
                int adType;
                if ("pre-roll".equalsIgnoreCase(data.adPosition))
                    adType = 0;
                else if ("mid-roll".equalsIgnoreCase(data.adPosition))
                    adType = 1;
                else if ("post-roll".equalsIgnoreCase(data.adPosition))
                    adType = 2;
                else
                    adType = -1;

                // For an unknown position evar144 is left untouched, so a value written by an
                // earlier ad stays in contextData.
                if (-1 != adType) {
                    data.contextData.put("evar144", String.valueOf(adType));
                }

                heartbeat.trackEvent(MediaHeartbeat.Event.AdStart, adInfo, data.contextData);
                break;
            case AD_PAUSE:
                Log.d(TAG, "Heartbeat -- Ad pause");
                heartbeat.trackPause();
                break;
            case AD_RESUME:
                Log.d(TAG, "Heartbeat -- Ad resume");
                heartbeat.trackPlay();
                break;
            case AD_COMPLETE:
                Log.d(TAG, "Heartbeat -- Ad completed.");
                heartbeat.trackEvent(MediaHeartbeat.Event.AdComplete, null, null);
                break;
            // Events with no mapping are only logged.
            default:
                Log.d(TAG, "Heartbeat -- Unhandled player event: " + event.toString());
                break;
        }
    }
}
