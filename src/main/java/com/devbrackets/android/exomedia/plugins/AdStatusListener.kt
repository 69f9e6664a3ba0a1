/*
 * Groups ad callbacks: per-ad and slot events take a PTAdEvent, while setup and main-video or
 * postroll notices take plain flags or nothing.
 */
package com.devbrackets.android.exomedia.plugins

/**
 * Ad events an ad plugin reports to the video view (EMVideoView's FreeWheel listener); every
 * member has an empty default.
 */
interface AdStatusListener {
    fun onAdStopped(ptAdEvent: PTAdEvent) {}
    fun onEventRequestContentVideoPause(ptAdEvent: PTAdEvent) {}
    fun onEventRequestContentVideoResume(ptAdEvent: PTAdEvent) {}
    fun onEventAdStart(ptAdEvent: PTAdEvent) {}
    fun onEventAdLoaded(ptAdEvent: PTAdEvent) {}
    fun onEventAdError(ptAdEvent: PTAdEvent) {}
    fun onEventAdResellerError(ptAdEvent: PTAdEvent) {}
    fun onEventAdImpression(ptAdEvent: PTAdEvent) {}
    fun onEventAdImpressionEnd(ptAdEvent: PTAdEvent) {}
    fun onEventAdBufferStart(ptAdEvent: PTAdEvent) {}
    fun onEventAdBufferEnd(ptAdEvent: PTAdEvent) {}
    fun onEventAdClick(ptAdEvent: PTAdEvent) {}
    fun onEventAdPause(ptAdEvent: PTAdEvent) {}
    fun onEventAdResume(ptAdEvent: PTAdEvent) {}
    fun onEventSlotStarted(ptAdEvent: PTAdEvent) {}
    fun onEventSlotEnded(ptAdEvent: PTAdEvent) {}
    /**
     * Takes one flag for each roll position: pre-roll, mid-roll and post-roll.
     */
    fun onAdSdkInit(preroll: Boolean, midroll: Boolean, postroll: Boolean) {}
    fun onPlayMainVideo() {}
    fun onEmptyPostroll() {}
}
