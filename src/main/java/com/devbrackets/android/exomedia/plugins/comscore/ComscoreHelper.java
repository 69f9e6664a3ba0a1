/*
 * Keeps comScore streaming-analytics state in static fields and makes the calls for the player.
 * One shared StreamingAnalytics tag, content and ad label maps, and live, pause and media-type
 * flags are set from outside and read by each method. playContent and playContentMedia build
 * content metadata from contentMetadata and send play. playVideoAd2 ends any current content,
 * clears contentMetadata and plays an ad whose metadata keeps the content labels, while
 * pausePlayback, seekStart and endContent forward single notifications. A play method that finds
 * the tag null has initStreamingTag create it, and removeStreamingTag drops it along with all
 * metadata.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

import android.util.Log;

import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

import java.util.HashMap;

public final class ComscoreHelper {

    /**
     * Created lazily by initStreamingTag and set to null by removeStreamingTag; the methods that
     * only forward a notification do nothing while it is null.
     */
    public static StreamingAnalytics streamingTag;

    /**
     * Raw map of custom labels for the current content; non-null means content can be played, and
     * playVideoAd2 clears it after ending that content.
     */
    public static HashMap contentMetadata;

    public static HashMap adMetadata;
    /**
     * 0 means the media type is derived from isLive, giving 113 when live and 112 otherwise; any
     * other value is used as given.
     */
    public static int mediaTypeOverride;
    public static boolean isLive;
    /**
     * Guards pausePlayback so notifyPause is sent once per play; each play path and
     * initStreamingTag clear it.
     */
    public static boolean isPaused;
    public static int contentDuration;

    /**
     * Returns true if any metadata has been set
     *
     * @return true if any metadata is set
     */
    public static boolean hasMetadata() {
        return adMetadata != null || contentMetadata != null;
    }

    /**
     * Builds the tag only once but opens a new playback session on every call; the play methods
     * call it only when the tag is null, so they start a session just then.
     */
    public static void initStreamingTag() {
        if (streamingTag==null) {
            Log.i("ComscoreHelper", "ComscorePlugin on initStreamingTag init");
            streamingTag = new StreamingAnalytics();
        }
        // Creates a playback session
        streamingTag.createPlaybackSession();
        isPaused = false;
    }

    public static void endContent() {
        if (streamingTag != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifyEnd");
            streamingTag.notifyEnd();
        }
    }

    public static void seekStart() {
        if (streamingTag != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifySeekStart");
            streamingTag.notifySeekStart();
        }else{
            Log.i("ComscoreHelper", "ComscorePlugin can not notifySeekStart streamingTag = null");
        }
    }

    public static void playContent(String source, boolean shouldInitMediaType) {
        if (contentMetadata != null) {
            playContentMedia(shouldInitMediaType);
        }else{
            Log.i("ComscoreHelper", "could not play, no contentMetadata? " + contentMetadata);
        }
    }

    /**
     * id must be non-null, since equals is called on it. The ad type code is 211, 212 or 213 for
     * "pre", "mid" or "post" and 200 for anything else, and isLive replaces it with 221; for
     * example "mid" gives 212 on demand and 221 live.
     */
    public static void playVideoAd2(String id, boolean shouldInitMediaType, boolean hasExited) {
        if(streamingTag==null){
            initStreamingTag();
        }

        int adType = 200;
        if (id.equals("pre")) {
            adType = 211;
        } else if (id.equals("mid")) {
            adType = 212;
        } else if (id.equals("post")) {
            adType = 213;
        }

        if(isLive){
            adType = 221;
        }

        Log.i("ComscoreHelper", "comscore playAd " + adType);

        // Both branches run the same steps; this one marks the related content and the ad as audio
        // streams, while the other marks the content as not audio and leaves the ad unclassified.
        if (shouldInitMediaType) {
            Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + adType + "], isResuming = [" + hasExited + "]");

            if (streamingTag != null) {
                int mediaType;
                if(mediaTypeOverride==0){
                    if(isLive){
                        mediaType = 113;
                    }else{
                        mediaType = 112;
                    }
                }else {
                    mediaType = mediaTypeOverride;
                }
                // The related content metadata is built before contentMetadata is cleared below,
                // so the ad still carries the content labels.
                ContentMetadata contentMetadataTmp = new ContentMetadata.Builder()
                        .mediaType(mediaType)
                        .customLabels(contentMetadata)
                        .classifyAsAudioStream(true)
                        .build();

                // Content in progress is ended and its labels dropped, so playContent logs and
                // sends nothing until new content metadata is assigned.
                if (contentMetadata!=null) {
                    streamingTag.notifyEnd();
                    contentMetadata = null;
                }

                // When hasExited is true no new metadata is set, and notifyPlay runs with whatever
                // metadata the tag already holds.
                if (!hasExited) {
                    AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder()
                            .mediaType(adType)
                            .customLabels(adMetadata)
                            .classifyAsAudioStream(true)
                            .relatedContentMetadata(contentMetadataTmp)
                            .build();
                    streamingTag.setMetadata(advertisementMetadata);
                }
                streamingTag.notifyPlay();
            }
        }else {
            Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + adType + "], isResuming = [" + hasExited + "]");

            if (streamingTag != null) {
                int mediaType;
                if(mediaTypeOverride==0){
                    if(isLive){
                        mediaType = 113;
                    }else{
                        mediaType = 112;
                    }
                }else {
                    mediaType = mediaTypeOverride;
                }
                ContentMetadata contentMetadataTmp = new ContentMetadata.Builder()
                        .mediaType(mediaType)
                        .customLabels(contentMetadata)
                        .classifyAsAudioStream(false)
                        .build();

                if (contentMetadata!=null) {
                    streamingTag.notifyEnd();
                    contentMetadata = null;
                }

                if (!hasExited) {
                    AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder()
                            .mediaType(adType)
                            .customLabels(adMetadata)
                            .relatedContentMetadata(contentMetadataTmp)
                            .build();
                    streamingTag.setMetadata(advertisementMetadata);
                }
                streamingTag.notifyPlay();
            }
        }
        // Clearing isPaused lets the next pausePlayback send notifyPause again.
        isPaused = false;
        Log.i("ComscoreHelper", "playAd " + adType);
    }

    /**
     * Only logs when contentMetadata is null, though by then it may already have created the tag
     * and a session.
     */
    public static void playContentMedia(boolean shouldInitMediaType) {
        if(streamingTag==null){
            initStreamingTag();
        }
        if (shouldInitMediaType) {
            if (contentMetadata != null) {
                int mediaType;
                if(mediaTypeOverride==0){
                    if(isLive){
                        mediaType = 113;
                    }else{
                        mediaType = 112;
                    }
                }else {
                    mediaType = mediaTypeOverride;
                }

                ContentMetadata.Builder contentBuilder = new ContentMetadata.Builder()
                        .mediaType(mediaType)
                        .customLabels(contentMetadata)
                        .classifyAsAudioStream(true);

                // Live content gets length 0; otherwise the length is parsed from the "ns_st_cl"
                // label as text, so "120000" sets 120000, and a missing label leaves the length
                // unset.
                try {
                    if (isLive) {
                        contentBuilder.length(0L);
                    } else {
                        String lengthPlayer = (String) contentMetadata.get("ns_st_cl");
                        if (lengthPlayer != null)
                            contentBuilder.length(Long.parseLong(lengthPlayer));
                    }
                } catch (Exception e) {
                    // A non-numeric or non-String "ns_st_cl" value ends up here, and the metadata
                    // is then built without a length.
                    Log.d("ComscoreHelper", "playAudioContent() length != Long");
                }

                ContentMetadata contentMetadataTmp = contentBuilder.build();
                streamingTag.setMetadata(contentMetadataTmp);

                streamingTag.notifyPlay();
                Log.i("ComscoreHelper", "playContent sent");
                isPaused = false;
            } else {
                Log.i("ComscoreHelper", "playContent NOT called play, caused contentMetadata is null");
            }
        }else {
            // This branch sets only the media type and labels, with no audio classification and no
            // length.
            if (contentMetadata != null) {
                int mediaType;

                if(mediaTypeOverride==0){
                    if(isLive){
                        mediaType = 113;
                    }else{
                        mediaType = 112;
                    }
                }else {
                    mediaType = mediaTypeOverride;
                }
                ContentMetadata.Builder contentBuilder = new ContentMetadata.Builder()
                        .mediaType(mediaType)
                        .customLabels(contentMetadata);

                ContentMetadata contentMetadataTmp = contentBuilder.build();
                streamingTag.setMetadata(contentMetadataTmp);

                streamingTag.notifyPlay();
                Log.i("ComscoreHelper", "playContent sent");
                isPaused = false;
            } else {
                Log.i("ComscoreHelper", "playContent NOT called play, caused contentMetadata is null");
            }
        }
    }

    /**
     * Drops the tag and all metadata without ending the session or touching isLive and isPaused;
     * the next play call builds a new tag.
     */
    public static void removeStreamingTag() {
        Log.i("ComscoreHelper", "ComscorePlugin removeStreamingTag");
        contentMetadata = null;
        adMetadata = null;
        mediaTypeOverride = 0;
        streamingTag = null;
    }

    /**
     * Sends notifyPause only when not already paused, so repeated calls send one pause until a
     * play clears isPaused.
     */
    public static void pausePlayback(){
        if(streamingTag == null){
            Log.i("ComscoreHelper", "stop could not call because streamingTag is null");
            return;
        }

        if(!isPaused) {
            Log.i("ComscoreHelper", "stop streamingTag notifyPause ok");
            streamingTag.notifyPause();
            isPaused = true;
        }
    }

}
