// Stand-in for the Adobe Media SDK's MediaHeartbeat (the Media SDK is not served): keeps the calls it
// is given, in order, and sends no heartbeat.
package com.adobe.primetime.va.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaHeartbeat {

    public enum MediaType { Audio, Video }

    public enum Event {
        AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip,
        ChapterStart, ChapterComplete, ChapterSkip,
        SeekStart, SeekComplete, BufferStart, BufferComplete, BitrateChange
    }

    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    /** Every tracked call, as "<call>" or "<call>:<event>", of every heartbeat in this process. */
    public static final List<String> tracked = new ArrayList<>();

    public final MediaHeartbeatDelegate delegate;
    public final MediaHeartbeatConfig config;
    public MediaObject media;

    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        this.delegate = delegate;
        this.config = config;
    }

    private static MediaObject object(Object... keysAndValues) {
        MediaObject object = new MediaObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.setValue((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType, MediaType mediaType) {
        return object("name", name, "id", mediaId, "length", length, "streamType", streamType, "mediaType", mediaType);
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        return object("name", name, "position", position, "startTime", startTime);
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        return object("name", name, "id", adId, "position", position, "length", length);
    }

    public static MediaObject createChapterObject(String name, Long position, Double length, Double startTime) {
        return object("name", name, "position", position, "length", length, "startTime", startTime);
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        return object("bitrate", bitrate, "startupTime", startupTime, "fps", fps, "droppedFrames", droppedFrames);
    }

    private static synchronized void add(String call) {
        tracked.add(call);
    }

    /**
     * Context data is ignored here; the Media SDK sends it with the session start.
     */
    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        media = mediaInfo;
        add("sessionStart");
    }

    public void trackPlay() {
        add("play");
    }

    public void trackPause() {
        add("pause");
    }

    public void trackComplete() {
        add("complete");
    }

    public void trackSessionEnd() {
        add("sessionEnd");
    }

    public void trackError(String errorId) {
        add("error:" + errorId);
    }

    /**
     * Info and context data are ignored here, while the Media SDK uses them to describe the ad,
     * chapter or other event it reports.
     */
    public void trackEvent(Event event, MediaObject info, Map<String, String> contextData) {
        add("event:" + event);
    }
}
