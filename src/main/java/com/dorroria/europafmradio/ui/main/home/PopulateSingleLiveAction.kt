/*
 * Starts the main LIVE channel. It turns the presenter's signal off, clears the player state and
 * disables controls before calling playLiveSignal with the "header" label and 60.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager

class PopulateSingleLiveAction(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.getSignalPresenter().setSignalOn(false)
        fragment.getAudioServiceManager().playerState = null
        fragment.setControlsEnabled(false)
        AudioServiceManager.playLiveSignal(
            fragment.getAudioServiceManager(),
            AudioServiceManager.LiveSignalChannel.LIVE,
            fragment.activity,
            "header",
            60
        )
    }

}
