package com.dorroria.europafmradio.ui.player.audio

/**
 * Accept of the connection dialog the full player's restart button shows: plays the audio anyway.
 */
class FullPlayerRestartAcceptAction(private val fragment: AudioFullPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.signalPresenter.setSignalOn(false)
        fragment.audioServiceManager.playerState = null
        fragment.audioServiceManager.playAudio(fragment.activity)
    }
}
