package com.dorroria.europafmradio.ui.player.bottomplayer

/**
 * Accepting the connection dialog of the mini player: the live click goes ahead, the Wi-Fi state
 * forgotten, as the play icon does it.
 */
class BottomPlayerAcceptAction(private val fragment: BottomPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.signalPresenter.setSignalOn(false)
        fragment.audioServiceManager.playerState = null
        fragment.audioServiceManager.handleLivePlayerClick(fragment.activity)
    }
}
