/*
 * Shows the received status string in the player's status text, if the view binding exists.
 */
package com.dorroria.europafmradio.ui.player.audio

class AudioFullPlayerObserver9(private val fragment: AudioFullPlayerFragment) :
    (String) -> Unit {
    override fun invoke(text: String) {
        with(fragment) {
            binding?.statusText?.text = text
        }
    }
}
