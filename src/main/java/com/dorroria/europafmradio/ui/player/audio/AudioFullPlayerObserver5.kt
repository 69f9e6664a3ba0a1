package com.dorroria.europafmradio.ui.player.audio

class AudioFullPlayerObserver5(private val fragment: AudioFullPlayerFragment) :
    (Pair<String, Long?>) -> Unit {
    /**
     * The string and optional long are passed to updatePlayerUi unchanged.
     */
    override fun invoke(pair: Pair<String, Long?>) {
        with(fragment) {
            updatePlayerUi(pair)
        }
    }
}
