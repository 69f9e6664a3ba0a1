/*
 * Play/pause click action: switches the signal presenter off, clears the player state, then
 * forwards the click to the audio service.
 */
package com.dorroria.europafmradio.ui.player.live

internal class DisplayPlayerDataAction(private val fragment: LiveCarPlayerFragment) : () -> Unit {

    override fun invoke() {
        fragment.signalPresenter.setSignalOn(false)
        fragment.audioService.playerState = null
        fragment.audioService.handleLivePlayerClick(fragment.activity)
    }

}
