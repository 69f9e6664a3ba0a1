/*
 * Implements the IMA VideoAdPlayer contract by playing each ad through an EMVideoView and
 * reporting back to every registered callback. loadAd stores the ad and reports it loaded at once.
 * playAd hands the view an ad whose preparation seeks to any position saved by pauseAd, starts
 * playback, and starts a 250 ms timer whose ticks report progress on the main thread. When an ad
 * completes the adapter reports its end, and if it is the pod's last ad it clears the view's ad
 * flags, reports content complete and resumes content. storedPositionMs, currentAdMediaInfo and
 * adTrackingTimer are the state these steps share.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.util.Log
import com.devbrackets.android.exomedia.plugins.I3AbstractAd
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer

/**
 * A custom implementation of the [VideoAdPlayer] interface to allow for the ExoMedia SDK
 * to play the ad assets found in media files retrieved from the parse VAST or VMAP response.
 */
internal class VideoAdPlayerAdapter(
    private val videoView: EMVideoView?
) : VideoAdPlayer {

    /**
     * Null when there is no view or no context; getVolume then reports 0.
     */
    private val audioManager: AudioManager? = videoView?.context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    // Keeps track of any callbacks the SDK adds so that they can be executed when necessary
    private val callbacks = arrayListOf<VideoAdPlayer.VideoAdPlayerCallback>()

    /**
     * Non-null only while tracking runs; stopAdTracking and release set it to null, because a
     * cancelled Timer cannot be scheduled again.
     */
    private var adTrackingTimer: Timer? = null
    private var currentAdMediaInfo: AdMediaInfo? = null
    /**
     * Saved by pauseAd and reset to 0 when an ad ends; onPrepared seeks to it only when it is
     * positive.
     */
    private var storedPositionMs: Long = 0

    /**
     * Replaced on each loadAd and read when an ad completes, so the last-in-pod check uses the
     * most recently loaded pod info.
     */
    var adPodInfo: AdPodInfo? = null
    /** Set by the reader plugin when it posts a new ad response. */
    var disabled = false

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback)
    }

    /**
     * Reads the view's live position and duration, with 0 for both when there is no view.
     */
    override fun getAdProgress() = VideoProgressUpdate(videoView?.currentPosition ?: 0L, videoView?.duration ?: 0L)

    override fun getVolume(): Int {
        audioManager?.let {
            // Scales the music stream volume to 0 to 100 with integer division: level 7 of a
            // maximum 15 gives 700 / 15 = 46.
            return it.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }
        return 0
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        currentAdMediaInfo = adMediaInfo
        this.adPodInfo = adPodInfo
        // onLoaded is sent straight away; no media is prepared until playAd.
        notifyImaSdkAboutAdLoaded()
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.i("VideoAdPlayerAdapter", "pauseAd")
        // Saved before pausing so that a later playAd resumes the ad from this point.
        storedPositionMs = videoView?.currentPosition ?: 0L
        videoView?.pause()
        stopAdTracking()
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        //Start playing the ad.
        try {
            // With no view nothing plays and no callback fires; exceptions thrown while handing
            // over the ad are logged and dropped.
            videoView?.let { adVideoView ->
                adVideoView.playAd(object : I3AbstractAd() {
                    override fun getAdUri(): Uri = Uri.parse(adMediaInfo.url)

                    override fun onCompletion(view: EMVideoView) {
                        super.onCompletion(view)
                        // The SDK hears of each ad's end here (which also resets the stored
                        // position); the tracking timer reports progress.
                        notifyImaSdkAboutAdEnded()

                        //Get information if previous ad that has ended was last one among pod
                        val currentAdPosition = adPodInfo?.adPosition
                        val totalNumberOfAdsInPod = adPodInfo?.totalAds
                        // If adPodInfo is null, both sides are null and the ad counts as the last.
                        // Example: position 2 of 3 keeps the ad flags on, while position 3 of 3
                        // ends the pod.
                        val lastAdInPod = totalNumberOfAdsInPod == currentAdPosition

                        val advertHintString = "onCompletion put videoPlazaActive to "

                        if (lastAdInPod) {
                            Log.d("VideoAdPlayerAdapter", "${advertHintString}false")
                            view.videoplazaActive = false
                            view.isPlayingAnAd = false
                            notifyImaOnContentCompleted()

                            //Complete SDK to actually play content
                            adVideoView.resumeContentAtStoredPosition()

                        } else {
                            Log.d("VideoAdPlayerAdapter", "${advertHintString}true")
                            view.videoplazaActive = true
                            view.isPlayingAnAd = true
                        }
                    }

                    override fun onPrepared() {
                        if (storedPositionMs > 0) {
                            adVideoView.seekTo(storedPositionMs, false)
                        }

                        adVideoView.start()
                        // Tracking starts after start(), so progress ticks begin only once
                        // playback has been requested.
                        startAdTracking()
                    }
                })
            }
        } catch (e: Exception) {
            Log.d(VideoAdPlayerAdapter::class.java.simpleName, e.message ?: "Error playing advertising")
        }
    }

    override fun release() {
        // Only the timer is released; registered callbacks and the view are left as they are.
        adTrackingTimer?.cancel()
        adTrackingTimer = null
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        // ArrayList.remove drops only the first matching entry, so a callback added twice is still
        // registered once.
        callbacks.remove(videoAdPlayerCallback)
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.i("VideoAdPlayerAdapter", "stopAd")
        // Only progress reporting stops here; the view is not touched.
        stopAdTracking()
    }

    fun notifyImaSdkAboutAdEnded() {
        Log.i("VideoAdPlayerAdapter", "notifyImaSdkAboutAdEnded")
        // Resetting here keeps the next ad from seeking to the previous ad's pause point.
        storedPositionMs = 0
        currentAdMediaInfo?.let { adMediaInfo ->
            callbacks.forEach { callback ->
                callback.onEnded(adMediaInfo)
            }
        }
    }

    /**
     * AdTrackingTask calls this on the main thread every 250 ms while tracking runs; it does
     * nothing before the first loadAd.
     */
    fun notifyImaSdkAboutAdProgress() {
        currentAdMediaInfo?.let { adMediaInfo ->
            callbacks.forEach { callback ->
                callback.onAdProgress(adMediaInfo, adProgress)
            }
        }
    }

    private fun notifyImaSdkAboutAdLoaded() {
        Log.i("VideoAdPlayerAdapter", "notifyImaSdkAboutAdLoaded")
        currentAdMediaInfo?.let { adMediaInfo ->
            callbacks.forEach { callback ->
                callback.onLoaded(adMediaInfo)
            }
        }
    }

    private fun notifyImaOnContentCompleted() {
        Log.i("VideoAdPlayerAdapter", "notifyImaOnContentCompleted")
        // Sent to every callback whether or not an ad is loaded.
        callbacks.forEach { callback ->
            callback.onContentComplete()
        }
    }

    private fun startAdTracking() {
        Log.i("VideoAdPlayerAdapter", "startAdTracking")
        // The null check stops a repeated onPrepared from starting a second timer; the first tick
        // comes after 250 ms, then one every 250 ms.
        if (adTrackingTimer == null) {
            adTrackingTimer = Timer()
            adTrackingTimer?.schedule(AdTrackingTask(this), 250, 250)
        }
    }

    fun stopAdTracking() {
        Log.i("VideoAdPlayerAdapter", "stopAdTracking")
        adTrackingTimer?.run {
            cancel()
            adTrackingTimer = null
        }
    }
}
