/*
 * Runs on each progress event from the player, as an (Event<Int>) -> Unit listener that reads and
 * writes state on the given AudioFullPlayerFragment. While the sleep timer is active, it turns the
 * remaining playback time into wall-clock time and publishes it as the new sleep time. It then
 * moves the wave progress bar to the event's value. The fragment flags isFirstStart and
 * isInitialized decide whether each step runs.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.utils.Event
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class AudioFullPlayerObserver15(
    private val fragment: AudioFullPlayerFragment
) : (Event<Int>) -> Unit {
    override fun invoke(eventInt: Event<Int>) {
        with(fragment) {
            // Keeps the sleep timer in step with the playback position
            if (audioSleepPresenter.sleepTimerActive.value == true) {
                binding?.customProgressBar?.getWaveProgressView()?.let {
                    // isFirstStart forces one recalculation on the first event even when the bar
                    // already shows the same position, and it is then cleared.
                    if (eventInt.peekContent() != it.progress || isFirstStart) {
                        val millisLeft =
                            getAudioFullPlayerPresenter().getRemainingMillis(eventInt.peekContent())
                        // Remaining media time is divided by playback speed to give real time,
                        // e.g. 30000 ms at speed 1.5 gives 20000 ms and is published, while 1200
                        // ms at speed 2.0 gives 600 ms, which is not over the 1000 ms floor and
                        // changes nothing.
                        if (millisLeft / getAudioServiceManager().playbackSpeed > 1000F) {
                            audioSleepPresenter.setSleepTimeMillis((millisLeft / getAudioServiceManager().playbackSpeed).toLong())
                            audioSleepPresenter.publishSleepTime()
                        }
                        isFirstStart = false
                    }
                }
            }
            // The bar update goes through getContentIfNotHandled, so it runs only when that call
            // yields a value, unlike the peekContent reads above.
            eventInt.getContentIfNotHandled()?.let { scheduledProgress ->
                binding?.customProgressBar?.getWaveProgressView()?.also { progressBar ->
                    if (!isInitialized && scheduledProgress != progressBar.progress)
                        // While an ad is playing the bar is held at 0 instead of the scheduled
                        // position.
                        progressBar.progress =
                            if (getAudioServiceManager().playbackStateEvent.value?.peekContent()
                                    ?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                            ) scheduledProgress else 0
                }
            }
        }
    }
}
