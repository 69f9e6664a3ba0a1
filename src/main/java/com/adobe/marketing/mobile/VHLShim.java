/*
 * Adapts generic tracker events to the heartbeat library: the constructor builds one
 * MediaHeartbeat with this object as its delegate, and track turns each named event into the
 * matching heartbeat call. Playhead and QoE updates are not forwarded; track only caches them in
 * fields, and the heartbeat reads them back through the delegate getters getCurrentPlaybackTime
 * and getQoSObject.
 */
package com.adobe.marketing.mobile;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.adobe.primetime.va.simple.MediaObject;

import java.util.Map;

class VHLShim implements MediaTrackerInterface, MediaHeartbeat.MediaHeartbeatDelegate {

    private MediaHeartbeat heartbeatTracker;
    /**
     * Stays null until a qoeupdate carries parameters that deserialize to a QoS object; later
     * invalid updates keep the last good one.
     */
    private MediaObject qosObject = null;
    /**
     * Starts at 0 and changes only on a playheadupdate whose value isn't the -1 sentinel.
     */
    private double playhead = 0;


    public VHLShim(final String userId, final Map<String, Variant> trackerConfig,
                   final MediaHeartbeatConfig config) {
        String channel = null;

        // A channel in the tracker config overrides the one in the passed config, writing into
        // that config object; a null or empty string leaves config.channel as it was.
        if (trackerConfig != null && trackerConfig.containsKey("config.channel")) {
            channel = trackerConfig.get("config.channel").optString(null);
        }

        if (channel != null && !channel.equals("")) {
            config.channel = channel;
        }

        // Created last so the channel change above is already in config when it is passed in.
        heartbeatTracker = new MediaHeartbeat(this, config);
    }

    @Override
    public MediaObject getQoSObject() {
        return qosObject;
    }

    @Override
    public Double getCurrentPlaybackTime() {
        return playhead;
    }

    /**
     * Forwards a tracker event to the heartbeat tracker.
     * @param eventData event data holding the event name, its parameters and metadata.
     * @return false if the event data or its name is missing, true otherwise.
     */
    @Override
    public boolean track(EventData eventData) {

        if (eventData == null) {
            return false;
        }

        // A missing event.name is the only check that fails the call; any other name, known or
        // unknown, returns true.
        String eventName = eventData.optString("event.name", null);
        if (eventName == null) {
            return false;
        }
        Variant eventParam = eventData.optVariant("event.param", null);
        // Metadata is forwarded only for sessionstart, adstart and chapterstart; the other events
        // pass null.
        Map<String, String> eventMetadata = eventData.optStringMap("event.metadata",
                                            null);

        // Event names are matched case-sensitively by equals, so Play or PLAY falls through with
        // no call.
        if (eventName.equals("playheadupdate")) {
            double newPlayhead = VHLHelper.deserializePlayhead(eventParam);

            if (newPlayhead != -1) { // -1 marks an invalid playhead
                playhead = newPlayhead;
            }
        } else if (eventName.equals("qoeupdate")) {

            MediaObject newQoeObject = VHLHelper.deserializeQoEObject(eventParam);

            if (newQoeObject != null) {
                qosObject = newQoeObject;
            }
        } else if (eventName.equals("sessionstart")) {

            // If the media info can't be parsed, mediaObject is null and is still passed to
            // trackSessionStart.
            MediaObject mediaObject = VHLHelper.deserializeMediaObject(eventParam);
            heartbeatTracker.trackSessionStart(mediaObject, eventMetadata);

        } else if (eventName.equals("complete")) {

            heartbeatTracker.trackComplete();

        } else if (eventName.equals("sessionend")) {

            heartbeatTracker.trackSessionEnd();

        } else if (eventName.equals("play")) {

            heartbeatTracker.trackPlay();

        } else if (eventName.equals("pause")) {

            heartbeatTracker.trackPause();

        } else if (eventName.equals("bufferstart")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);

        } else if (eventName.equals("buffercomplete")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);

        } else if (eventName.equals("seekstart")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);

        } else if (eventName.equals("seekcomplete")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);

        } else if (eventName.equals("bitratechange")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.BitrateChange, null, null);

        } else if (eventName.equals("adbreakstart")) {

            // Ad break start carries no metadata, unlike ad and chapter starts.
            MediaObject mediaObject = VHLHelper.deserializeAdBreakObject(eventParam);
            heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdBreakStart, mediaObject, null);

        } else if (eventName.equals("adbreakcomplete")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null);

        } else if (eventName.equals("adstart")) {

            MediaObject mediaObject = VHLHelper.deserializeAdObject(eventParam);
            heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdStart, mediaObject, eventMetadata);

        } else if (eventName.equals("adskip")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdSkip, null, null);

        } else if (eventName.equals("adcomplete")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.AdComplete, null, null);

        } else if (eventName.equals("chapterstart")) {

            MediaObject mediaObject = VHLHelper.deserializeChapterObject(eventParam);
            heartbeatTracker.trackEvent(MediaHeartbeat.Event.ChapterStart, mediaObject, eventMetadata);

        } else if (eventName.equals("chapterskip")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.ChapterSkip, null, null);

        } else if (eventName.equals("chaptercomplete")) {

            heartbeatTracker.trackEvent(MediaHeartbeat.Event.ChapterComplete, null, null);

        } else if (eventName.equals("error")) {

            // An error is reported only when the parameter is a string map with error.id;
            // otherwise it is dropped without notice and track still returns true.
            Map<String, String> errorParam = eventParam != null ? eventParam.optStringMap(null) : null;
            if (errorParam != null && errorParam.containsKey(
                    "error.id")) {
                String errorId = errorParam.get("error.id");
                heartbeatTracker.trackError(errorId);
            }
        }

        return true;
    }

}
