/*
 * Forwards each player/audio pair straight to the fragment's updatePlayerUi.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO

class AudioFullPlayerObserver5(private val fragment: AudioFullPlayerFragment) :
    (Pair<AudioPlayerVO, BaseAudioVO>) -> Unit {
    override fun invoke(pair: Pair<AudioPlayerVO, BaseAudioVO>) {
        with(fragment) {
            updatePlayerUi(pair)
        }
    }
}
