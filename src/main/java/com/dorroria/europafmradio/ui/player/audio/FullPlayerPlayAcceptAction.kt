package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.audioservice.AudioServiceManager

/**
 * Accept of the connection dialog the full player's play button shows: plays (or stops) anyway, as
 * the car player's accept does.
 */
class FullPlayerPlayAcceptAction(private val fragment: AudioFullPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.signalPresenter.setSignalOn(false)
        fragment.audioServiceManager.playerState = null
        AudioServiceManager.handleLivePlayerClick(fragment.audioServiceManager, fragment.activity)
    }
}
