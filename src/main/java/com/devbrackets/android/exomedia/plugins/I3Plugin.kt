package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * Callback contract between EMVideoView and its plugins. onPlaybackError, onPlaybackStarted and
 * the callbacks after onPlaybackStopped(video) have default bodies; every other member must be
 * implemented, or inherited from I3AbstractPlugin.
 */
interface I3Plugin {
    fun onPluginInitialized(video: EMVideoView)
    fun onMediaItemChanged(video: EMVideoView)
    fun onAdStarted(ptAdEvent: PTAdEvent)
    fun onAdCompleted(ptAdEvent: PTAdEvent)
    fun onFullscreenChanged(video: EMVideoView, isFullscreen: Boolean)
    fun onPlaybackError(video: EMVideoView, errorMessage: String) {}
    fun onAdTypeChanged(playingAdType: String)
    fun onMediaPrepared(video: EMVideoView)
    fun onPlaybackStarted(video: EMVideoView) {}
    fun onAdFinished(ptAdEvent: PTAdEvent)
    fun onFormatChanged(video: EMVideoView, format: Format?, isAd: Boolean)
    fun onPluginDetached(video: EMVideoView)
    fun onPlaybackPaused(video: EMVideoView)
    fun onAdSkipped(ptAdEvent: PTAdEvent)
    fun onAdResumed(ptAdEvent: PTAdEvent)
    fun onAdStatusChanged(isPlaying: Boolean, ptAdEvent: PTAdEvent)
    fun onSeekPerformed(video: EMVideoView, newPosition: Long)
    fun onPlaybackResumed(video: EMVideoView)
    fun onAdPaused(ptAdEvent: PTAdEvent)
    fun onBufferingUpdate(video: EMVideoView, currentPosition: Long)
    fun onContentStarted()
    fun onContentCompleted()
    fun onPluginAttached(video: EMVideoView)
    fun onVideoViewResumed(video: EMVideoView)
    fun onMediaReleased()
    fun onViewDetached(video: EMVideoView)
    fun onDestroy()
    fun onVideoViewFocusChanged(video: EMVideoView, hasFocus: Boolean)
    fun onAdBreakStarted()
    fun onVideoViewAttached(video: EMVideoView)
    fun onFullscreenEntered(video: EMVideoView)
    fun onPlaybackCompleted(video: EMVideoView)
    /**
     * The first argument is named isPlaying in I3AbstractPlugin, so named-argument calls must
     * match the type they are made through.
     */
    fun onAdProgress(hasFocus: Boolean, ptAdEvent: PTAdEvent)
    fun onBufferProgress(video: EMVideoView, percentBuffered: Int)
    fun onAdBreakEnded()
    fun onAdBreakStarted2()
    fun onAdError2(ptAdEvent: PTAdEvent)
    fun isAdPlaying(): Boolean
    fun onControllerVisibilityChanged(video: EMVideoView)
    fun onPlaybackStopped(video: EMVideoView)
    fun onPlaybackStopped() {}
    fun onPause(video: EMVideoView) {}
    fun onError(video: EMVideoView, message: String) {}
    fun onSeekCompleted(video: EMVideoView) {}
    fun onCloseMedia(video: EMVideoView) {}
    fun onAdResellerError(ptAdEvent: PTAdEvent) {}
    fun onAdResumedFromAudioFocus() {}
    fun onPauseFromActivity(video: EMVideoView) {}
    fun onRestartFromActivity(video: EMVideoView) {}
    fun onResumeFromActivity(video: EMVideoView) {}
    fun onStartFromActivity(video: EMVideoView) {}
    fun onStopFromActivity(video: EMVideoView) {}
}
