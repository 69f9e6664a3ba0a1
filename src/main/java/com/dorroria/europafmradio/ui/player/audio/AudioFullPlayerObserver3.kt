/*
 * When sleep is enabled, clears all pending callbacks on progressHandler and schedules a
 * PlayerDelayedAction one second later.
 */
package com.dorroria.europafmradio.ui.player.audio

class AudioFullPlayerObserver3(private val fragment: AudioFullPlayerFragment) :
    (Boolean) -> Unit {
    override fun invoke(isSleepEnabled: Boolean) {
        with(fragment) {
            if (isSleepEnabled) {
                progressHandler.apply {
                    // Removing first keeps only one pending action at a time.
                    removeCallbacksAndMessages(null)
                    postDelayed(PlayerDelayedAction(fragment, 1), 1000L)
                }
            }
        }
    }
}
