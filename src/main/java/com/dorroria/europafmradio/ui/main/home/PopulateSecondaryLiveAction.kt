/*
 * Starts the national-event live channel. It switches the presenter's signal off, clears the
 * stored player state and disables controls, then asks AudioServiceManager to play with a null
 * label and 124.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager

class PopulateSecondaryLiveAction(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.getSignalPresenter().setSignalOn(false)
        fragment.getAudioServiceManager().playerState = null
        fragment.setControlsEnabled(false)
        AudioServiceManager.playLiveSignal(
            fragment.getAudioServiceManager(),
            AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT,
            fragment.activity,
            null,
            124
        )
    }

}
