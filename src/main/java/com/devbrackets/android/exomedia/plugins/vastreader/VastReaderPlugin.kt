/*
 * Connects the IMA SDK ad flow to an EMVideoView so it can play VAST audio ads from a raw ad
 * response. The first onPlaybackStopped call builds the SDK settings, an audio ad display
 * container around a VideoAdPlayerAdapter, and the AdsLoader. postAdsResponse then requests ads,
 * onAdsManagerLoaded stores and initialises the manager, and the LOADED event starts it. onAdEvent
 * turns each IMA event into a PTAdEvent through eventMapper, forwards it by name to the status
 * listener's view, and switches the view's isPlayingAnAd and videoplazaActive flags. Per-break
 * cleanup goes through releaseAdsManager, and onViewDetached tears everything down and sets
 * released so that a manager arriving late is ignored.
 */
package com.devbrackets.android.exomedia.plugins.vastreader

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.Format
import java.util.concurrent.Executors

/**
 * The plugin registers itself with the loader for loaded and error callbacks, and with each
 * manager for ad events and errors. Video view callbacks drive setup, pause and resume, and
 * teardown.
 */
class VastReaderPlugin : I3Plugin, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener,
    AdsLoader.AdsLoadedListener {

    companion object {
        
        var instance: VastReaderPlugin? = null

        private const val TAG = "VastReaderPlugin"

    }

    /**
     * One factory is kept for the plugin's lifetime; onPlaybackStopped builds the settings and the
     * loader from it.
     */
    private val sdkFactory = ImaSdkFactory.getInstance()
    private var settings: ImaSdkSettings? = null
    var adsLoader: AdsLoader? = null
    var adsManager: AdsManager? = null
    private val eventMapper = PTAdEventMapper()
    /**
     * Grows by 1000 on each buffer progress callback, but only while readerData reports a live
     * stream.
     */
    private var elapsedMs: Long = 0L
    var videoView: EMVideoView? = null
    var readerData: VastReaderData? = null
    private var displayContainer: AdDisplayContainer? = null
    /**
     * Starts true, so onMediaItemChanged pauses the ads manager during an ad even before any
     * CONTENT_PAUSE_REQUESTED arrives. It is set on a pause request and cleared on a resume
     * request or an ad error.
     */
    private var contentPaused = true
    private var adsRequest: AdsRequest? = null
    /**
     * Set by the PAUSED event and cleared by AD_PROGRESS; onVideoViewAttached reads it to decide
     * whether to resume the ads manager.
     */
    private var paused = false
    /**
     * Set by onViewDetached and reset only in the setup branch of onPlaybackStopped. While it is
     * set, onAdsManagerLoaded discards any manager it receives.
     */
    private var released = false
    /**
     * Holds the most recent IMA event, because onAdError has no AdEvent of its own to map.
     * releaseAdsManager clears it, so errors after a release are not forwarded.
     */
    private var lastAdEvent: AdEvent? = null
    /**
     * Set on LOADED so that the next resumeContentPlayback only clears the flag instead of
     * restarting content.
     */
    private var skipResume = false
    private var vastParser: VastParser? = null
    var statusListener: VastAdStatusListener? = null


    /**
     * Set in onMediaReleased and checked in onAdBreakStarted2; nothing here sets it back to false.
     */
    private var audioFocusLost = false


    override fun onVideoViewFocusChanged(view: EMVideoView, hasFocus: Boolean) {
    }

    override fun onVideoViewAttached(view: EMVideoView) {
      
        Log.v("VastReaderPlugin", "SetVideoUri called check if there is any pendings ads to reproduce")
        // Resumes only when an ad was paused (a PAUSED event with no AD_PROGRESS since) and the
        // view still marks an ad as playing.
        if (videoView != null && paused) {
            if (videoView?.isPlayingAnAd == true) {
                adsManager?.resume()
            }
        }
    }

    override fun onPluginInitialized(view: EMVideoView) {
        
    }

    override fun onAdStarted(ptAdEvent: PTAdEvent) {
        
    }

    override fun onAdResumed(ptAdEvent: PTAdEvent) {
        
    }

    override fun onAdPaused(ptAdEvent: PTAdEvent) {
        
    }

    override fun onAdBreakEnded() {
        
    }

    override fun onFullscreenChanged(videoView: EMVideoView, fullscreen: Boolean) {

        // During an ad, entering fullscreen pauses the content player and resumes the ad. Leaving
        // fullscreen pauses the manager whether or not an ad is playing; with no manager this does
        // nothing.
        if (fullscreen) {
            if (this.videoView?.isPlayingAnAd == true) {
                this.videoView?.pause()
                adsManager?.resume()
            }
        } else {
            adsManager?.pause()
        }

    }

    override fun onPlaybackError(view: EMVideoView, message: String) {
        
        super.onPlaybackError(view, message)
    }

    override fun onBufferingUpdate(view: EMVideoView, percent: Long) {
        
    }

    override fun onMediaPrepared(view: EMVideoView) {
        
    }

    override fun onAdCompleted(ptAdEvent: PTAdEvent) {
        
    }

    override fun onAdTypeChanged(playingAdType: String) {
        
    }

    override fun onPlaybackStarted(view: EMVideoView) {
        super.onPlaybackStarted(view)
    }

    override fun onSeekPerformed(view: EMVideoView, newPosition: Long) {
    }

    override fun onPlaybackPaused(view: EMVideoView) {
        
    }

    override fun onPlaybackResumed(view: EMVideoView) {
        
    }

    override fun onAdBreakStarted() {
        
    }

    override fun onAdSkipped(ptAdEvent: PTAdEvent) {
        
    }

    override fun onContentCompleted() {
        
    }

    override fun onAdError2(ptAdEvent: PTAdEvent) {
    }

    override fun onContentStarted() {
        
    }

    /**
     * Called from CONTENT_RESUME_REQUESTED and from releaseAdsManager. After LOADED, the first
     * call only clears skipResume and the second restarts content. For example, LOADED followed by
     * CONTENT_RESUME_REQUESTED leaves content stopped until ALL_ADS_COMPLETED releases the
     * manager.
     */
    fun resumeContentPlayback() {
        if (!skipResume) {
            videoView?.isPlayingAnAd = false
            videoView?.start()
        } else {
            skipResume = false
        }
    }

    override fun isAdPlaying(): Boolean {
        
        return true
    }


    /**
     * Returns null when the manager has no current ad. It returns PREROLL only when the content
     * position is exactly 0. Any other position gives MIDROLL, including a null position when
     * videoView is null.
     */
    fun currentAdType(): AdTypeEnum? {

        return adsManager?.currentAd?.let {
            var currentPosition = videoView?.currentPosition
            if (currentPosition == 0L)
                AdTypeEnum.PREROLL
            else
                AdTypeEnum.MIDROLL
        }

    }

    fun postAdsResponse(adsResponse: String) {

        // The request is built and sent on the main looper. A request is only created once
        // displayContainer exists, so calls made before setup in onPlaybackStopped send nothing.
        Handler(Looper.getMainLooper()).post {
            adsRequest = displayContainer?.let {
                ImaSdkFactory.getInstance().createAdsRequest()
            }
            // The response string is set as the ads response.
            adsRequest?.setAdsResponse(adsResponse)
            (displayContainer?.player as? VideoAdPlayerAdapter)?.disabled = false
            adsRequest?.let { adsLoader?.requestAds(it) }
        }

    }

    /**
     * Timestamps of recent onCompleteAdFlow calls. Together with the window and limit below, they
     * detect a completion that keeps repeating.
     */
    private val completionTimes = mutableListOf<Long>()
    private val flowWindowMs = 3000L
    private val maxConsecutiveCalls = 5

    /**
     * Synthetic error handed to onAdError so that a repeating completion runs the same recovery
     * path as a real ad error.
     */
    private val stuckError = AdError(
        AdError.AdErrorType.LOAD, 400, "Fake AdError for stuck onAdError"
    )

    private val stuckAdErrorEvent = object : AdErrorEvent {
        override fun getError() = stuckError
        override fun getUserRequestContext() = "Manual trigger context"
    }

    /**
     * Runs for COMPLETED and also on every AD_PROGRESS while the view reports the video completed,
     * so one ad can trigger it many times. It sends the end-impression and end-block events, then
     * releases the view's current ad.
     */
    fun onCompleteAdFlow(event: AdEvent) {
        val ptType = currentAdType()?.value
        statusListener?.let {
            val mappedEvent =
                eventMapper.fromAdEvent(event, null, ptType, null)
            it.videoView?.onPluginAdEvent("ad_end_impression", mappedEvent)
        }

        statusListener?.let {
            val mappedEvent =
                eventMapper.fromAdEvent(event, null, ptType, null)
            it.videoView?.onPluginAdEvent("ad_end_block", mappedEvent)
        }
        videoView?.let { it.currentAd?.release(it) }
        val videoAdPlayerAdapter = displayContainer?.player as? VideoAdPlayerAdapter
        // Releases the manager only on the last ad of the pod. For example, position 2 of 2
        // releases it, while 1 of 2 keeps it for the next ad. If adPodInfo is null, both sides are
        // null and therefore equal, so the manager is released.
        if (videoAdPlayerAdapter != null &&
            videoAdPlayerAdapter.adPodInfo?.adPosition == videoAdPlayerAdapter.adPodInfo?.totalAds
        ) {
            releaseAdsManager()
        }

        // Too many completions within the time window means the ad flow is stuck
        val now = System.currentTimeMillis()
        completionTimes.add(now)
        // Only calls from the last 3000 ms are kept. For example, calls at 0, 500, 1000, 1500 and
        // 2000 ms leave five entries at 2000 ms, which reaches the limit. A call at 3600 ms would
        // first drop every entry older than 600 ms.
        completionTimes.removeAll { it < now - flowWindowMs }
        Log.d(
            TAG, "onCompletion onCompleteAdFlow (${completionTimes.size} en ${flowWindowMs / 1000}s)"
        )
        if (completionTimes.size >= maxConsecutiveCalls) {
            Log.w(
                TAG,
                "Detected ${completionTimes.size} consecutive calls in less than ${flowWindowMs / 1000}s"
            )
            completionTimes.clear()
            // The list is cleared first so that the following calls start a new count.
            onAdError(stuckAdErrorEvent)
        }
    }

    override fun onPluginAttached(view: EMVideoView) {
        Log.i(TAG, "Player content completed")
    }

    /**
     * Content is resumed first, subject to skipResume. Listeners are removed before destroy so no
     * later manager events reach this plugin. The view's ad flag is cleared last.
     */
    fun releaseAdsManager() {

        lastAdEvent = null
        resumeContentPlayback()
        adsManager?.let {
            it.removeAdEventListener(this)
            it.removeAdErrorListener(this)
            it.destroy()
        }
        adsManager = null
        if (videoView?.isPlayingAnAd == true) {
            Log.v(TAG, "AD_PROGRESS set isPlayingAnAd to false")
            videoView?.isPlayingAnAd = false
        }

    }

    /**
     * Records that audio focus was lost and pauses any running ad; onAdBreakStarted2 later reads
     * the flag.
     */
    override fun onMediaReleased() {
        Log.i(TAG, "onAudioFocusLost")
        audioFocusLost = true
        adsManager?.let {
            it.pause()
        }
    }

    override fun onPluginDetached(view: EMVideoView) {
        
    }

    override fun onAdProgress(isAdProgress: Boolean, ptAdEvent: PTAdEvent) {
        
    }

    override fun onPlaybackCompleted(view: EMVideoView) {
        
    }

    override fun onBufferProgress(view: EMVideoView, bufferPercent: Int) {
        if (readerData?.isLiveStreaming == true) {
            elapsedMs += 1000
        }
    }

    /**
     * Resumes the ads manager only if onMediaReleased has run before.
     */
    override fun onAdBreakStarted2() {
        Log.i(TAG, "onAudioFocusGain")
        if (audioFocusLost) {
            adsManager?.resume()
        }
    }

    override fun onMediaItemChanged(view: EMVideoView) {
        Log.v(TAG, "onPause called")
        // During an ad with content paused, this pauses the manager. Otherwise, for non-live
        // content it saves the playback position to restart from. If readerData is null or the
        // stream is live, nothing is saved.
        videoView?.let<EMVideoView, Unit> {
            if (contentPaused && it.isPlayingAnAd == true) {
                adsManager?.pause()
            } else if (readerData?.isLiveStreaming == false) {
                it.storedContentPosition = it.currentPosition
            }
        }
    }

    override fun onAdStatusChanged(isError: Boolean, ptAdEvent: PTAdEvent) {
        
    }

    override fun onAdFinished(ptAdEvent: PTAdEvent) {
        
    }

    /**
     * Full teardown. released is set first so that a manager still loading is dropped in
     * onAdsManagerLoaded. With adsLoader set to null, the next onPlaybackStopped rebuilds the SDK
     * objects.
     */
    override fun onViewDetached(view: EMVideoView) {
        released = true
        videoView?.let {
            it.isPlayingAnAd = false

        }
        adsManager?.let {
            it.removeAdEventListener(this)
            it.removeAdErrorListener(this)

        }
        displayContainer?.let {
            it.getAdContainer().removeAllViews()
            it.unregisterAllFriendlyObstructions()
            // The loader is released only when a display container exists.
            adsLoader?.release()
        }
        readerData = null
        adsManager?.let {
            it.removeAdEventListener(this)
            it.removeAdErrorListener(this)
            it.destroy()
        }
        adsManager = null
        settings = null
        adsRequest = null
        videoView = null
        displayContainer = null
        adsLoader = null
    }

    override fun onVideoViewResumed(view: EMVideoView) {
    }

    override fun onFormatChanged(video: EMVideoView, format: Format?, isAd: Boolean) = Unit

    override fun onFullscreenEntered(video: EMVideoView) = Unit

    override fun onControllerVisibilityChanged(video: EMVideoView) = Unit

    /**
     * Handles loader errors, manager errors and the synthetic stuck error. "ad_error" is forwarded
     * only if an AdEvent has been seen since the last release.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {

        Log.e(TAG, adErrorEvent.error.message)
        Log.e(TAG, "init stuck onAdError 1/2 fix flow...")
        lastAdEvent?.let { ae ->
            statusListener?.let {
                val message = adErrorEvent.error.message
                val ptType = currentAdType()?.value
                val mapped = eventMapper.fromAdEvent(ae, message, ptType)
                it.videoView?.onPluginAdEvent("ad_error", mapped)
            }
        }
        // Clearing contentPaused means onMediaItemChanged saves the content position instead of
        // pausing the manager.
        contentPaused = false
        if (videoView?.currentAd != null) {
            adErrorEvent.error.message
        }
        (displayContainer?.player as? VideoAdPlayerAdapter)?.notifyImaSdkAboutAdEnded()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        Log.i(TAG, "AdEvent Type: ${adEvent.type}")
        // Every event is stored before dispatch so that a later onAdError can map it.
        lastAdEvent = adEvent
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                // Stops the next resumeContentPlayback from restarting content right after the ads
                // load.
                skipResume = true
                adsManager?.start()

                statusListener?.let { listener ->
                    val ptType = currentAdType()?.value
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(adEvent, null, ptType, null)
                    listener.videoView?.onPluginAdEvent("ad_init_block", mapped)
                }

                statusListener?.let { listener ->
                    val ptType = currentAdType()?.value
                    // The media file is looked up by pod position in the parser's map. It is null
                    // when there is no parser or no entry. The event is required to carry an ad.
                    val mediaFile = vastParser?.let { parser ->
                        val position = adEvent.ad!!.adPodInfo.adPosition
                        parser.mediaFilesBySequence[position]
                    }
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(
                            adEvent,
                            null,
                            ptType,
                            mediaFile
                        )
                    listener.videoView?.onPluginAdEvent("ad_loaded", mapped)
                }
            }

            AdEvent.AdEventType.STARTED -> {
                videoView?.apply {
                    isPlayingAnAd = true
                    videoplazaActive = true
                }
                // One mapped event serves both ad_started and ad_init_impression. The state string
                // is position over total, such as "1/3".
                val ptType = currentAdType()?.value
                val mapped: PTAdEvent =
                    eventMapper.fromAdEvent(adEvent, null, ptType, null)
                statusListener?.let { listener ->
                    val adStatus = "${mapped.adPosition}/${mapped.totalAds}"
                    listener.videoView?.videoViewImpl?.playerVadAdState?.onAdState(adStatus)
                    listener.videoView?.onPluginAdEvent("ad_started", mapped)
                }
                statusListener?.let { listener ->
                    listener.videoView?.onPluginAdEvent("ad_init_impression", mapped)
                }
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {

                // Content stops, the view is marked as playing an ad, and onPluginPrepared tells
                // the view about the change.
                videoView?.pause()
                contentPaused = true
                videoView?.videoplazaActive = true
                videoView?.isPlayingAnAd = true
                videoView?.onPluginPrepared()
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // The listener's view has its flags cleared first, and is told to resume only when
                // it has a handler. After that, content playback restarts through
                // resumeContentPlayback.
                statusListener?.let { listener ->
                    listener.videoView?.let {
                        it.isPlayingAnAd = false
                        it.videoplazaActive = false
                        if (it.handler != null) {
                            it.handlesOnPauseResumeVideo(false)
                        }
                    }
                }

                resumeContentPlayback()
                contentPaused = false
                videoView?.videoplazaActive = false
                videoView?.onPluginPrepared()
                videoView?.isPlayingAnAd = false
            }

            AdEvent.AdEventType.PAUSED -> {
                paused = true
                statusListener?.let { listener ->
                    val ptType = currentAdType()?.value
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(adEvent, null, ptType, null)
                    listener.videoView?.onPluginAdEvent("ad_pasue", mapped)
                }
            }

            AdEvent.AdEventType.RESUMED -> {
                statusListener?.let { listener ->
                    val ptType = currentAdType()?.value
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(adEvent, null, ptType, null)
                    listener.videoView?.onPluginAdEvent("ad_resume", mapped)
                }
            }

            AdEvent.AdEventType.AD_PROGRESS -> {
                // Each progress tick restores the ad flags if something cleared them during the
                // ad.
                paused = false
                videoView?.let {
                    if (it.isPlayingAnAd == false) {

                        Log.v(TAG, "AD_PROGRESS set isPlayingAnAd to true")
                        it.isPlayingAnAd = true
                        it.videoplazaActive = true
                    }
                }
                videoView?.let {
                    // A completed view during ad progress counts as ad completion; this is the
                    // path the stuck detector in onCompleteAdFlow guards.
                    if (it.isVideoCompleted()) {
                        Log.v(TAG, "AUTO vast AD_PROGRESS redirect to complete...")
                        onCompleteAdFlow(adEvent)
                    }
                }
            }

            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                // The parser runs once on a new single-thread executor. shutdown lets that task
                // finish but accepts no further tasks.
                vastParser?.let { parser ->
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(parser)
                    executor.shutdown()
                }
                statusListener?.let { listener ->
                    val type = AdEvent.AdEventType.AD_BREAK_FETCH_ERROR.name
                    val ptType = currentAdType()?.value
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(adEvent, type, ptType)
                    listener.videoView?.onPluginAdEvent("ad_error", mapped)
                }
            }

            AdEvent.AdEventType.COMPLETED -> {
                Log.v(TAG, "AUTO vast COMPLETED")
                onCompleteAdFlow(adEvent)
            }

            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // The whole break is over, so the manager is released and content resumes.
                releaseAdsManager()
            }

            AdEvent.AdEventType.CLICKED -> {
                statusListener?.let { listener ->
                    val ptType = currentAdType()?.value
                    val mapped: PTAdEvent =
                        eventMapper.fromAdEvent(adEvent, null, ptType, null)

                }

            }

            else -> {}
        }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // A manager that arrives after onViewDetached is not kept or initialised.
        if (released) return
        adsManager = adsManagerLoadedEvent.adsManager
        // Listeners are attached before init so that events raised during init reach onAdEvent;
        // the LOADED event then starts the manager.
        adsManager?.addAdErrorListener(this)
        adsManager?.addAdEventListener(this)
        val adsRenderingSettings: AdsRenderingSettings =
            ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
                // Rendering is restricted to the two audio MIME types, with a video load timeout
                // of 10000 ms.
                setMimeTypes(listOf("audio/mp4a", "audio/mp4"))
                setLoadVideoTimeout(10000)
            }
        adsManager?.init(adsRenderingSettings)
    }

    override fun onPlaybackStopped(view: EMVideoView) {
        Log.v(TAG, "onPrepared Called")
        // Once the loader exists, later calls only block content playback while an ad is playing.
        if (adsLoader != null) {
            videoView?.let { it.blockPlayback = it.isPlayingAnAd }
        } else {
            val context = view.context
            settings = sdkFactory.createImaSdkSettings()
            
            settings?.setDebugMode(false)

            // Setup requires videoView to be set. If it is null, no loader is made, and the next
            // call runs setup again.
            videoView?.let { player ->
                player.blockPlayback = true
                val container = ImaSdkFactory.createAudioAdDisplayContainer(
                    context, VideoAdPlayerAdapter(player)
                )
                settings?.let {
                    val loader = sdkFactory.createAdsLoader(context, it, container)
                    loader.addAdsLoadedListener(this)
                    loader.addAdErrorListener(this)
                    adsLoader = loader
                }
                displayContainer = container
            }
            released = false
            // The parser is created only when readerData is set, using its ad server URL.
            readerData?.let {
                vastParser = VastParser(it.urlAdServer, this)
            }
        }
    }

    /**
     * Detaches all listeners and destroys the manager, but leaves the loader and display container
     * in place.
     */
    override fun onDestroy() {
        adsLoader?.let {
            it.removeAdsLoadedListener(this)
            it.removeAdErrorListener(this)
        }
        adsManager?.let {
            it.removeAdEventListener(this)
            it.removeAdErrorListener(this)

        }
        adsManager?.destroy()
        adsManager = null
    }

}
