/*
 * Implements the I3Plugin callbacks as a plugin that reacts to nothing on its own. Every
 * video-view, playback and ad callback has an empty body, except onPlaybackStarted and
 * onPlaybackError, which pass straight to the interface's default implementations. isAdPlaying
 * answers false no matter which ad callbacks came before, because no callback records anything.
 * With no fields, the order in which the host calls the callbacks makes no difference to this
 * class.
 */
package com.devbrackets.android.exomedia.plugins.u7d

import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * Holds no fields, so an instance behaves the same whether callbacks arrive once, repeatedly or
 * out of order.
 */
class U7DPlugin : I3Plugin {

    override fun onVideoViewAttached(videoView: EMVideoView) {

    }

    override fun onVideoViewFocusChanged(videoView: EMVideoView, hasFocus: Boolean) {

    }

    override fun onMediaPrepared(videoView: EMVideoView) {

    }

    override fun onPlaybackStarted(videoView: EMVideoView) {
        // Defers to I3Plugin's default body for this callback; removing the super call drops
        // whatever that default does.
        super.onPlaybackStarted(videoView)
    }

    override fun onPlaybackPaused(videoView: EMVideoView) {

    }

    override fun onPlaybackResumed(videoView: EMVideoView) {

    }

    override fun onPlaybackStopped(videoView: EMVideoView) {

    }

    override fun onPlaybackError(videoView: EMVideoView, errorMessage: String) {
        // Same delegation as onPlaybackStarted, with the error message forwarded unchanged.
        super.onPlaybackError(videoView, errorMessage)
    }

    override fun onPlaybackCompleted(videoView: EMVideoView) {

    }

    override fun onBufferingUpdate(videoView: EMVideoView, position: Long) {

    }

    override fun onSeekPerformed(videoView: EMVideoView, newPositionMs: Long) {

    }

    override fun onFullscreenEntered(videoView: EMVideoView) {

    }

    override fun onFullscreenChanged(videoView: EMVideoView, isFullscreen: Boolean) {

    }

    override fun onDestroy() {

    }

    override fun onFormatChanged(videoView: EMVideoView, format: Format?, isAudio: Boolean) {

    }

    override fun onBufferProgress(videoView: EMVideoView, percent: Int) {

    }

    override fun onControllerVisibilityChanged(videoView: EMVideoView) {

    }

    override fun onPluginInitialized(videoView: EMVideoView) {

    }

    override fun onPluginAttached(videoView: EMVideoView) {

    }

    override fun onPluginDetached(videoView: EMVideoView) {

    }

    override fun onViewDetached(videoView: EMVideoView) {

    }

    override fun onMediaItemChanged(videoView: EMVideoView) {

    }

    override fun onVideoViewResumed(videoView: EMVideoView) {

    }

    override fun onAdTypeChanged(adType: String) {

    }

    override fun onAdStarted(event: PTAdEvent) {

    }

    override fun onAdPaused(event: PTAdEvent) {

    }

    override fun onAdResumed(event: PTAdEvent) {

    }

    override fun onAdStatusChanged(paused: Boolean, event: PTAdEvent) {

    }

    override fun onAdError2(event: PTAdEvent) {

    }

    override fun onAdProgress(paused: Boolean, event: PTAdEvent) {

    }

    override fun onAdCompleted(event: PTAdEvent) {

    }

    override fun onAdSkipped(event: PTAdEvent) {

    }

    override fun onAdFinished(event: PTAdEvent) {

    }

    /**
     * Constant false: the ad callbacks here keep no state, so an earlier onAdStarted or
     * onAdBreakStarted does not change this answer.
     */
    override fun isAdPlaying(): Boolean {
        return false
    }

    override fun onContentStarted() {

    }

    override fun onMediaReleased() {

    }

    override fun onContentCompleted() {

    }

    override fun onAdBreakStarted() {

    }

    override fun onAdBreakEnded() {

    }

    override fun onAdBreakStarted2() {

    }

    /**
     * Empty companion object; it exists as U7DPlugin.Companion, so companion extensions can target
     * it.
     */
    companion object
}
