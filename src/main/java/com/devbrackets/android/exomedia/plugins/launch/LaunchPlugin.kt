/*
 * Turns EMVideoView plugin callbacks into MobileCore.trackAction events, and most of the callbacks
 * are left empty. onPlaybackPaused raises a pending-view flag, and the next onMediaPrepared sends
 * one VideoViews event for it. TimeConsumedUtils adds up watched milliseconds across play
 * intervals, and the total goes out as VideoTimeViewed on a pause reported through
 * onFullscreenChanged or on detach. For non-live items, onMediaPrepared builds a VideoSegmentUtil,
 * and onBufferProgress checks positions against its percentage thresholds to send segment events.
 */
package com.devbrackets.android.exomedia.plugins.launch

import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import kotlin.math.roundToInt

class LaunchPlugin(private val launchData: LaunchData) : I3Plugin {

    /**
     * Only onPlaybackPaused sets this flag, and only onMediaPrepared acts on it. Resume,
     * buffering, ad impressions and detach clear it, so a view pending at those points is never
     * reported.
     */
    @Volatile
    private var viewPending = false

    /**
     * Holds the thresholds for the current non-live item. It stays null for live streams and is
     * cleared on detach, so the next prepare builds a fresh one.
     */
    private var segmentUtil: VideoSegmentUtil? = null
    /**
     * Adds up watched milliseconds until onPlaybackPaused or a reported pause zeroes it.
     */
    private val timeConsumed = TimeConsumedUtils()

    ///////////////////////////
    /// Interface Callbacks ///
    ///////////////////////////

    override fun onMediaItemChanged(videoView: EMVideoView) = Unit

    override fun onBufferingUpdate(videoView: EMVideoView, progress: Long) {
        if (videoView.videoplazaActive)
            return

        // Closes the open interval first so it is added to the total before restarting.
        viewPending = false
        timeConsumed.stopTimer()
        timeConsumed.startTimer()
    }

    override fun onPluginInitialized(view: EMVideoView) = Unit

    override fun onViewDetached(view: EMVideoView) {
        // VideoNotFinish is sent only for a non-live item with a nonzero duration that has not
        // completed.
        if (!view.currentMediaItem.isLive && view.currentMediaItem.durationInSeconds() != 0f && !view.isVideoCompleted) {
            trackEvent("VideoNotFinish")
        }

        // stopTimer returns true only when an interval was open, so viewed time is reported only
        // if playback was being timed at detach.
        val addTime = timeConsumed.stopTimer()
        if (addTime) {
            trackTimeViewed()
        }

        segmentUtil = null
        viewPending = false
    }

    override fun onPluginAttached(view: EMVideoView) {
        Log.d(TAG, "onCompletion videoPlazaActive ${view.videoplazaActive}")
        Log.d(TAG, "onCompletion isPlayingAnAd ${view.isPlayingAnAd}")

        // Videocompletes is sent on every attach unless videoplazaActive is set.
        if (!view.videoplazaActive) {
            trackEvent("Videocompletes")
        }
    }

    override fun onAdStarted(p0: PTAdEvent) = Unit

    override fun onAdCompleted(p0: PTAdEvent) = Unit

    override fun onAdSkipped(p0: PTAdEvent) = Unit

    override fun onContentStarted() {

    }

    override fun onContentCompleted() {

    }

    override fun isAdPlaying(): Boolean {
        return false
    }

    override fun onVideoViewAttached(videoView: EMVideoView) = Unit

    override fun onVideoViewFocusChanged(videoView: EMVideoView, hasFocus: Boolean) = Unit

    override fun onVideoViewResumed(videoView: EMVideoView) {

    }

    override fun onAdPaused(pTAdEvent: PTAdEvent) {

    }

    override fun onAdResumed(pTAdEvent: PTAdEvent) {

    }

    override fun onAdBreakStarted2() {

    }

    override fun onAdFinished(pTAdEvent: PTAdEvent) {

    }

    override fun onAdBreakEnded() = Unit

    override fun onAdProgress(playing: Boolean, ptAdEvent: PTAdEvent) {
        // EMVideoView calls this on "ad_init_impression", so it is sent once per ad impression.
        viewPending = false
        trackEvent("AdImpressions")
    }

    override fun onAdError2(pTAdEvent: PTAdEvent) {

    }

    override fun onAdTypeChanged(playingAdType: String) = Unit

    override fun onAdStatusChanged(playing: Boolean, ptAdEvent: PTAdEvent) {

    }

    override fun onMediaReleased() {

    }

    override fun onFullscreenEntered(videoView: EMVideoView) {

    }

    override fun onPlaybackStarted(videoView: EMVideoView) {

    }

    override fun onMediaPrepared(videoView: EMVideoView) {

        if (videoView.videoplazaActive)
            return

        // The flag is cleared before tracking, so repeated prepares send VideoViews at most once
        // per pending view.
        if (viewPending) {
            viewPending = false
            trackEvent("VideoViews")
        }
        timeConsumed.startTimer()

        // Stream type
        if (!videoView.currentMediaItem.isLive && segmentUtil == null) {
            // Fractional seconds are dropped before the conversion to milliseconds, so 90.7 s
            // gives 90000. Because the util is built only when null, a second prepare keeps the
            // existing thresholds and reached flags.
            segmentUtil = VideoSegmentUtil(videoView.currentMediaItem.durationInSeconds().toLong() * 1000L)
        }
    }

    override fun onSeekPerformed(videoView: EMVideoView, percent: Long) = Unit

    override fun onBufferProgress(videoView: EMVideoView, position: Int) {
        val segments = segmentUtil
        if (segments != null) {
            // Positions are compared in milliseconds. For a 120 s item, a first position of 95000
            // passes threshold75 (90000), so only SEGMENT_75 is sent and all three flags are set,
            // and later positions send nothing more.
            val time = position.toLong()
            val onSegmentReached: (VideoSegmentUtil.VideoSegmentType) -> Unit = ::onVideoSegmentReached
            // Only the furthest newly passed segment is reported; earlier ones are marked as reached
            if (!segments.reached75 && time > segments.threshold75) {
                segments.reached75 = true
                segments.reached50 = true
                segments.reached25 = true
                onSegmentReached(VideoSegmentUtil.VideoSegmentType.SEGMENT_75)
            } else if (!segments.reached50 && time > segments.threshold50) {
                segments.reached50 = true
                segments.reached25 = true
                onSegmentReached(VideoSegmentUtil.VideoSegmentType.SEGMENT_50)
            } else if (!segments.reached25 && time > segments.threshold25) {
                segments.reached25 = true
                onSegmentReached(VideoSegmentUtil.VideoSegmentType.SEGMENT_25)
            }
        }
    }

    override fun onPlaybackError(view: EMVideoView, message: String) {
        super.onPlaybackError(view, message)

    }

    override fun onPlaybackPaused(videoView: EMVideoView) {

        // Reached when media opens (onPluginOpenMedia) or restarts, not on pause: the counters are
        // cleared for the new item without reporting.
        viewPending = true
        // Both counters are zeroed, so time gathered before this call is discarded without being
        // reported.
        timeConsumed.totalTime = 0
        timeConsumed.startTime = 0
    }

    override fun onPlaybackResumed(view: EMVideoView) {
        if (view.videoplazaActive)
            return

        viewPending = false
        // Any interval still open here is overwritten by the new start rather than added.
        timeConsumed.startTimer()
    }

    override fun onPlaybackStopped(videoView: EMVideoView) {

    }

    override fun onPlaybackCompleted(videoView: EMVideoView) {

    }

    override fun onFullscreenChanged(videoView: EMVideoView, isPlaying: Boolean) {
        Log.d(TAG, "logMetadata onPlayPauseClicked play: $isPlaying")

        val play = isPlaying
        // On pause the open interval is closed and reported, and then both counters are zeroed, so
        // each VideoTimeViewed value covers only the time since the last report.
        if (play) {
            trackEvent("Clickplayvideo")
            timeConsumed.startTimer()
        } else {
            trackEvent("Clickpausevideo")
            // Add VideoTimeViewed if any
            if (timeConsumed.stopTimer()) {
                trackTimeViewed()
                timeConsumed.startTime = 0
                timeConsumed.totalTime = 0
            }
        }
    }

    override fun onFormatChanged(videoView: EMVideoView, format: Format?, isPlaying: Boolean) = Unit

    override fun onControllerVisibilityChanged(view: EMVideoView) {
    }

    override fun onPluginDetached(view: EMVideoView) = Unit

    override fun onDestroy() = Unit

    override fun onAdBreakStarted() = Unit

    private fun trackTimeViewed() {
        // Copy so the viewed time isn't kept in the shared navigation data
        @Suppress("UNCHECKED_CAST")
        val data = launchData.hashMapNavigationData.clone() as HashMap<String, String>
        // Milliseconds are rounded to whole seconds, so a total of 12600 is sent as 13.
        data["VideoTimeViewed"] = (timeConsumed.totalTime / 1000f).roundToInt().toString()
        trackAction("VideoTimeViewed", data)
    }

    private fun onVideoSegmentReached(type: VideoSegmentUtil.VideoSegmentType) {
        // Each segment sends two events: the general VideosegmentViews first, then the one for its
        // percentage.
        trackEvent("VideosegmentViews")
        when (type) {
            VideoSegmentUtil.VideoSegmentType.SEGMENT_25 -> trackEvent("Reproduccionvideo25%")
            VideoSegmentUtil.VideoSegmentType.SEGMENT_50 -> trackEvent("Reproduccionvideo50%")
            VideoSegmentUtil.VideoSegmentType.SEGMENT_75 -> trackEvent("Reproduccionvideo75%")
        }
    }

    //////////////////
    /// Analytics  ///
    //////////////////
    fun trackEvent(evName: String) {
        // The shared map itself is passed, so an evar21 value written by trackAction stays in
        // launchData and goes out with later events.
        val data = launchData.hashMapNavigationData
        trackAction(evName, data)
    }

    companion object {
        private const val TAG = "com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin"

        fun trackAction(evName: String, data: HashMap<String, String>) {
            // Only these four names set evar21. Any other name leaves the map unchanged, so an
            // evar21 value written earlier is sent again.
            when (evName) {
                "VideoNotFinish" -> data["evar21"] = "video:no_finalizado"
                "Clickplayvideo" -> data["evar21"] = "video:play"
                "Clickpausevideo" -> data["evar21"] = "video:pause"
                "ClickEnPlayerDirecto" -> data["evar21"] = "interaccion:click:player_directo"
            }

            MobileCore.trackAction(evName, data)
        }
    }
}
