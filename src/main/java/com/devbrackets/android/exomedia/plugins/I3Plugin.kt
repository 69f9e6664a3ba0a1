/*
 * Defines the playback, ad and lifecycle callbacks a plugin receives, plus isAdPlaying, the one
 * member that returns a value. The trailing members chain into core ones, so implementing a core
 * method also covers its alias; for example, onSeekCompleted(video) ends in
 * onPlaybackResumed(video). Only onPlaybackError and onPlaybackStarted among the core members have
 * bodies.
 */
package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * Callback contract between EMVideoView and its plugins. onPlaybackError, onPlaybackStarted and
 * the callbacks after onPlaybackStopped(video) have default bodies; every other member must be
 * implemented, or inherited from I3AbstractPlugin. The callbacks after onPlaybackStopped(video) are
 * EMVideoView's names for members the plugins implement under the names above (their logs tell
 * which: onMediaItemChanged logs "onPause", onMediaReleased "onAudioFocusLost"), so each hands on.
 */
interface I3Plugin {
    fun onPluginInitialized(video: EMVideoView)
    fun onMediaItemChanged(video: EMVideoView)
    fun onAdStarted(ptAdEvent: PTAdEvent)
    fun onAdCompleted(ptAdEvent: PTAdEvent)
    fun onFullscreenChanged(video: EMVideoView, isFullscreen: Boolean)
    /**
     * A default no-op; onError(video, message) forwards here, so overriding this covers both.
     */
    fun onPlaybackError(video: EMVideoView, errorMessage: String) {}
    fun onAdTypeChanged(playingAdType: String)
    fun onMediaPrepared(video: EMVideoView)
    /**
     * A default no-op, so implementers need not override it.
     */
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
    fun onAdProgress(hasFocus: Boolean, ptAdEvent: PTAdEvent)
    fun onBufferProgress(video: EMVideoView, percentBuffered: Int)
    fun onAdBreakEnded()
    fun onAdBreakStarted2()
    fun onAdError2(ptAdEvent: PTAdEvent)
    fun isAdPlaying(): Boolean
    fun onControllerVisibilityChanged(video: EMVideoView)
    fun onPlaybackStopped(video: EMVideoView)
    /**
     * A view-less overload, distinct from the abstract onPlaybackStopped(video) above.
     */
    fun onPlaybackStopped() = onMediaReleased()
    fun onPause(video: EMVideoView) = onMediaItemChanged(video)
    fun onError(video: EMVideoView, message: String) = onPlaybackError(video, message)
    fun onSeekCompleted(video: EMVideoView) = onPlaybackResumed(video)
    fun onCloseMedia(video: EMVideoView) = onViewDetached(video)
    fun onAdResellerError(ptAdEvent: PTAdEvent) = onAdError2(ptAdEvent)
    fun onAdResumedFromAudioFocus() = onAdBreakStarted2()
    fun onPauseFromActivity(video: EMVideoView) = onPluginInitialized(video)
    fun onRestartFromActivity(video: EMVideoView) = onControllerVisibilityChanged(video)
    fun onResumeFromActivity(video: EMVideoView) = onVideoViewResumed(video)
    fun onStartFromActivity(video: EMVideoView) = onPluginDetached(video)
    fun onStopFromActivity(video: EMVideoView) = onFullscreenEntered(video)
    /**
     * Pairs crosswise with the overload above: onMediaReleased(video) goes to
     * onPlaybackStopped(video), while onPlaybackStopped() goes to onMediaReleased().
     */
    fun onMediaReleased(video: EMVideoView) = onPlaybackStopped(video)
}
