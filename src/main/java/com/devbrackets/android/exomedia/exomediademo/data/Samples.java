/*
 * Builds sample data in a static initializer that runs once, when the class is first loaded. It
 * makes four pad entries, sixteen artist entries, eight on-demand MediaItemBasic entries and two
 * live ones. Each media entry gets an id, a title, a stream URL, an artwork URL and a duration
 * string.
 */
package com.devbrackets.android.exomedia.exomediademo.data;

import com.devbrackets.android.exomedia.data.MediaItemBasic;

import java.util.ArrayList;
import java.util.LinkedList;

public final class Samples {

    static {
        // Four Sample objects; Sample has no fields, so the entries differ only by identity and
        // position.
        LinkedList<Sample> padCollection = new LinkedList<>();
        padCollection.add(new Sample());
        padCollection.add(new Sample());
        padCollection.add(new Sample());
        padCollection.add(new Sample());

        // Sixteen more Sample objects, each a separate empty instance.
        ArrayList<Sample> artistList = new ArrayList<>();
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());
        artistList.add(new Sample());

        // On-demand entries built with the five-argument constructor, so each has showControls
        // true and playFromOffline false. Their duration strings parse to 682.0 or 10000.0 seconds
        // through getDurationSeconds.
        ArrayList<MediaItemBasic> mediaItemBasicList = new ArrayList<>();
        mediaItemBasicList.add(new MediaItemBasic("1", "DASH1",
                "https://dash.streaming.example/vsg/_definst_/smil:assets9/2016/07/19/EA23F958-B571-45A4-8EF4-71BA0E64413D/es.smil/manifest_mvlist.mpd",
                "http://video.ads.example/publi/publi3.webm", "682"));
        mediaItemBasicList.add(new MediaItemBasic("2", "DASH2",
                "https://dash.streaming.example/vsg/_definst_/smil:assets9/2016/07/15/6F1AE38C-3C56-4E30-A3B3-12805F44A6C1/es.smil/manifest_mvlist.mpd",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        mediaItemBasicList.add(new MediaItemBasic("3", "DASH3",
                "https://dash.streaming.example/vsg/_definst_/smil:assets9/2016/07/19/85EB697E-0ACA-4FB0-8E45-AF8EF59EB2F0/es.smil/manifest_mvlist.mpd",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        // Uses the same asset path as the previous entry, but with an HLS playlist instead of a
        // DASH manifest.
        mediaItemBasicList.add(new MediaItemBasic("4", "HLS 3",
                "https://dash.streaming.example/vsg/_definst_/smil:assets9/2016/07/19/85EB697E-0ACA-4FB0-8E45-AF8EF59EB2F0/es.smil/playlist.m3u8",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        // Built like the others, so drmLicenseUrl and drmData stay null and no DRM details travel
        // with this entry.
        mediaItemBasicList.add(new MediaItemBasic("5", "DRM Widevine",
                "http://drm.player.example/vsgcenc/_definst_/smil:assets1/2014/12/04/8C4F6B8C-E702-4328-91B1-8001B4B216B1/es.smil/manifest.mpd",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        mediaItemBasicList.add(new MediaItemBasic("7", "MP4 2", "http://video.ads.example/publi/video_720_900k_es.mp4",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        mediaItemBasicList.add(new MediaItemBasic("8", "WEBM 3", "http://video.ads.example/publi/publi3.webm",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        mediaItemBasicList.add(new MediaItemBasic("9", "4K", "https://videotest.vod.example/vod/BillyElliot/es.smil/playlist.m3u8",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        // live video
        ArrayList<MediaItemBasic> liveMediaList = new ArrayList<>();
        // Built with the same constructor, so liveContent and trackable remain false; only the
        // list they sit in sets these two entries apart from the on-demand ones.
        liveMediaList.add(new MediaItemBasic("10", "URL-legacy", "https://live.dev.example/h264leg/live/test2/master.m3u8",
                 "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
        liveMediaList.add(new MediaItemBasic("11", "URL-new", "https://live.dev.example/h264/live/test2/master.m3u8",
                "https://images.media.example//clipping/cmsimages02//2016/10/10/B0A0C14D-1F5C-42F2-9424-B4511EB9E790/53.jpg", "10000"));
    }

    /**
     * Has no members; every new Sample() is an empty object.
     */
    public static class Sample {

    }
}
