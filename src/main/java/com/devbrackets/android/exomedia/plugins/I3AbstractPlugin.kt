/*
 * Implements I3Plugin with nothing but no-op bodies, and is marked deprecated with I3Plugin itself
 * as the replacement. The members of I3Plugin that already have bodies, such as onPause or
 * onError, are not overridden here. They still forward to the no-op targets below unless a
 * subclass overrides those targets.
 */
package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

@Deprecated(message = "we are going to replace with I3Plugin", replaceWith = ReplaceWith(expression = "I3Plugin", imports = arrayOf("com.devbrackets.android.exomedia.plugins.I3Plugin")))
/**
 * Adapter with empty bodies, so subclasses override only the callbacks they need.
 */
abstract class I3AbstractPlugin : I3Plugin {
    override fun onVideoViewFocusChanged(video: EMVideoView, hasFocus: Boolean) {

    }

    override fun onAdBreakStarted() {

    }

    override fun onVideoViewAttached(video: EMVideoView) {

    }

    override fun onAdStarted(ptAdEvent: PTAdEvent) {

    }

    override fun onAdCompleted(ptAdEvent: PTAdEvent) {

    }

    override fun onFullscreenChanged(video: EMVideoView, isFullscreen: Boolean) {

    }

    override fun onPlaybackError(video: EMVideoView, errorMessage: String) {

    }

    override fun onMediaPrepared(video: EMVideoView) {

    }

    override fun onAdTypeChanged(playingAdType: String) {

    }

    override fun onPlaybackStarted(video: EMVideoView) {

    }

    override fun onSeekPerformed(video: EMVideoView, currentTime: Long) {

    }

    override fun onPlaybackPaused(video: EMVideoView) {

    }

    override fun onPlaybackResumed(video: EMVideoView) {

    }

    override fun onAdSkipped(ptAdEvent: PTAdEvent) {

    }

    override fun onPluginAttached(video: EMVideoView) {

    }

    // Also reached through the view-less onPlaybackStopped(), which I3Plugin forwards here.
    override fun onMediaReleased() {

    }

    override fun onPluginDetached(video: EMVideoView) {

    }

    override fun onAdProgress(isPlaying: Boolean, ptAdEvent: PTAdEvent) {

    }

    override fun onPlaybackCompleted(video: EMVideoView) {

    }

    override fun onBufferProgress(video: EMVideoView, percent: Int) {

    }

    override fun onAdPaused(ptAdEvent: PTAdEvent) {

    }

    override fun onAdBreakEnded() {

    }

    override fun onContentStarted() {

    }


    override fun onFormatChanged(video: EMVideoView, format: Format?, isAd: Boolean) {

    }

    override fun onControllerVisibilityChanged(video: EMVideoView) {

    }

    override fun onPlaybackStopped(video: EMVideoView) {

    }

    override fun onAdResumed(ptAdEvent: PTAdEvent) {

    }

    override fun onAdFinished(ptAdEvent: PTAdEvent) {

    }

    override fun onDestroy() {
    }

    override fun onAdBreakStarted2(){

    }

    // Also reached through onPause(video).
    override fun onMediaItemChanged(video: EMVideoView) {

    }

    override fun onAdStatusChanged(isPlaying: Boolean, ptAdEvent: PTAdEvent) {

    }

    // Also reached through onCloseMedia(video).
    override fun onViewDetached(video: EMVideoView) {

    }

    override fun onBufferingUpdate(video: EMVideoView, currentTime: Long) {

    }

    override fun onFullscreenEntered(video: EMVideoView) {

    }

    override fun onAdError2(ptAdEvent: PTAdEvent) {

    }

    // Returns false, so a subclass reports no ad playing unless it overrides this.
    override fun isAdPlaying(): Boolean {
        return false
    }

    override fun onVideoViewResumed(video: EMVideoView) {

    }

    override fun onContentCompleted() {

    }


    // Also reached through onPauseFromActivity(video).
    override fun onPluginInitialized(video: EMVideoView) {

    }

}
