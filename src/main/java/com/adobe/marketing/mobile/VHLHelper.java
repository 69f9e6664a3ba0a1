/*
 * Converts tracker event parameters held in Variant maps into the heartbeat library's MediaObject
 * values. Each deserialize method except deserializePlayhead first parses the Variant with the
 * matching Info class, returns null when parsing yields null, and otherwise copies that info's
 * fields into the library's factory call. deserializePlayhead instead reads one key and returns -1
 * when it can't.
 */
package com.adobe.marketing.mobile;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaObject;

import java.util.Map;

class VHLHelper {

    public VHLHelper() {
    }

    public static MediaObject deserializeAdBreakObject(final Variant adBreakVariant) {

        final AdBreakInfo adBreakInfo = AdBreakInfo.createFromVariant(adBreakVariant);
        if (adBreakInfo == null) {
            return null;
        }

        final String adBreakName = adBreakInfo.getName();
        final long position = adBreakInfo.getPosition();
        final double startTime = adBreakInfo.getStartTime();

        final MediaObject object = MediaHeartbeat.createAdBreakObject(adBreakName, position, startTime);
        return object;
    }

    public static MediaObject deserializeAdObject(final Variant adVariant) {

        final AdInfo adInfo = AdInfo.createFromVariant(adVariant);
        if (adInfo == null) {
            return null;
        }

        final String adName = adInfo.getName();
        final String adId = adInfo.getId();
        final long position = adInfo.getPosition();
        final double length = adInfo.getLength();

        final MediaObject object = MediaHeartbeat.createAdObject(adName, adId, position, length);
        return object;
    }

    public static MediaObject deserializeChapterObject(final Variant chapterVariant) {

        final ChapterInfo chapterInfo = ChapterInfo.createFromVariant(chapterVariant);
        if (chapterInfo == null) {
            return null;
        }

        final String chapterName = chapterInfo.getName();
        final long position = chapterInfo.getPosition();
        final double length = chapterInfo.getLength();
        final double startTime = chapterInfo.getStartTime();

        final MediaObject object = MediaHeartbeat.createChapterObject(chapterName, position, length, startTime);
        return object;
    }

    public static MediaObject deserializeMediaObject(final Variant mediaObjectVariant) {

        final MediaInfo mediaInfo = MediaInfo.createFromVariant(mediaObjectVariant);
        if (mediaInfo == null) {
            return null;
        }

        final String mediaName = mediaInfo.getName();
        final String mediaId = mediaInfo.getId();
        final String mediaStreamType = mediaInfo.getStreamType();
        // Only MediaType.Video maps to Video; any other media type, including a null one, becomes
        // Audio.
        final MediaHeartbeat.MediaType mediaType = (mediaInfo.getMediaType() == com.adobe.marketing.mobile.MediaType.Video) ?
                MediaHeartbeat.MediaType.Video : MediaHeartbeat.MediaType.Audio;
        final double mediaLength = mediaInfo.getLength();
        final MediaObject object = MediaHeartbeat.createMediaObject(mediaName, mediaId, mediaLength, mediaStreamType,
                                   mediaType);

        // The resumed flag and preroll wait time have no parameter in createMediaObject, so they
        // are attached as named values on the created object.
        object.setValue("resumed", mediaInfo.isResumed());
        object.setValue("preroll_tracking_waiting_time", mediaInfo.getPrerollWaitTime());

        return object;

    }

    /**
     * Returns -1 as a sentinel for a null variant, a variant that isn't a map, a missing
     * time.playhead key or a non-numeric value, so callers must treat -1 as no playhead.
     */
    public static double deserializePlayhead(final Variant playheadVariant) {

        if (playheadVariant == null) {
            return -1;
        }

        final Map<String, Variant> dict = playheadVariant.optVariantMap(null);

        if (dict == null) {
            return -1;
        }

        // containsKey is checked first because get returns null for a missing key, and calling
        // optDouble on that null would throw.
        final double playhead = dict.containsKey("time.playhead") ? dict.get(
                                    "time.playhead").optDouble(-1) : -1;
        return playhead;
    }

    public static MediaObject deserializeQoEObject(final Variant qoeVariant) {

        final QoEInfo qoeInfo = QoEInfo.createFromVariant(qoeVariant);
        if (qoeInfo == null) {
            return null;
        }

        // The casts to long drop any fractional part, so a bitrate of 1500.9 would be passed as
        // 1500.
        final long bitrate = (long) qoeInfo.getBitrate();
        final double timeToStart = qoeInfo.getStartupTime();
        final double framesPerSec = qoeInfo.getFPS();
        final long droppedFrames = (long) qoeInfo.getDroppedFrames();

        final MediaObject object = MediaHeartbeat.createQoSObject(bitrate, timeToStart, framesPerSec, droppedFrames);
        return object;
    }
}
