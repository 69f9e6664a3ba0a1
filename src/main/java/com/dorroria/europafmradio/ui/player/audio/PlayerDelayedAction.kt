/*
 * Runs one deferred action on the audio player fragment, chosen by kind: 0 clears its initialized
 * flag, 1 resets the sleep-mode button and cancels the sleep alarm, and any other value starts
 * playback.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.europafmradio.extension.cancelSleepModeAlarm

class PlayerDelayedAction(
    val fragment: AudioFullPlayerFragment, val kind: Int,
) :
    Runnable {

    override fun run() {
        when (this.kind) {
            0 -> {
                this.fragment.isInitialized = false
            }
            1 -> {
                this.fragment.binding?.buttonFragmentPlayerSleepMode?.let {
                    // The button reset is posted to the button's own message queue, not applied
                    // inside this run.
                    it.post(SleepModeButtonAction(false, it, 0))
                }
                this.fragment.context?.cancelSleepModeAlarm()
            }
            else -> {
                this.fragment.audioServiceManager.play(false, this.fragment.activity)
            }
        }
    }
}

typealias PlayerRunnable = PlayerDelayedAction
