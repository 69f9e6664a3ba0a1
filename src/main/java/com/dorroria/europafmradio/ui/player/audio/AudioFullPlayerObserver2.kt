/*
 * Reacts to the sleep timer being switched on or off. When it is on, it works out the sleep time
 * from the bar's current progress. When it is off, it clears the SLEEP_FINISH_PREF flag.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.extension.getPreferences

class AudioFullPlayerObserver2(private val fragment: AudioFullPlayerFragment) :
    (Boolean) -> Unit {
    override fun invoke(sleepActive: Boolean) {
        with(fragment) {
            if (sleepActive) {
                binding?.customProgressBar?.getWaveProgressView()?.let {
                    val millisLeft =
                        getAudioFullPlayerPresenter().getRemainingMillis(
                            it.progress
                        )
                    // Same real-time conversion as the progress observer: the remaining time is
                    // divided by speed and kept only if it is over 1000 ms.
                    if (millisLeft / getAudioServiceManager().playbackSpeed > 1000F) {
                        audioSleepPresenter.setSleepTimeMillis((millisLeft / getAudioServiceManager().playbackSpeed).toLong())
                        audioSleepPresenter.publishSleepTime()
                    }
                }
            } else {
                context?.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")?.edit()
                    ?.putBoolean("SLEEP_FINISH_PREF", false)?.apply()
            }
        }
    }
}
