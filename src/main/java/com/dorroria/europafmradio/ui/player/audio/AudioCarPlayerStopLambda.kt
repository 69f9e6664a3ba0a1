/*
 * Acts as a no-argument action for a car player fragment: it turns the signal off, clears the
 * manager's player state, then calls handleLivePlayerClick with that manager and activity.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.audioservice.AudioServiceManager

class AudioCarPlayerStopLambda(
    private val fragment: AudioCarPlayerFragment
) : () -> Unit {
    override fun invoke() {
        fragment.signalPresenter.setSignalOn(false)
        fragment.audioServiceManager.playerState = null
        AudioServiceManager.handleLivePlayerClick(
            manager = fragment.audioServiceManager,
            activity = fragment.activity
        )
    }
}

typealias CarPlayerAcceptAction = AudioCarPlayerStopLambda
