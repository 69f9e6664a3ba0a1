/*
 * Switches an ImageView between the ic_sound_anim animation and the ic_sound_ani_3 drawable. When
 * enabled, it sets the animation and restarts it. When disabled, it first stops any running
 * animation on the current drawable, then swaps the image. Both mode branches do exactly the same
 * thing. SleepModeButtonAction is another name for the class.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.dorroria.europafmradio.R

class PlayingIconRunnable(
    private val enabled: Boolean,
    private val imageView: ImageView,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                if (enabled) {
                    imageView.setImageResource(R.drawable.ic_sound_anim)
                    (imageView.drawable as? AnimationDrawable)?.let {
                        // AnimationDrawable.start does nothing while already running, so stopping
                        // first makes the animation replay from its first frame.
                        it.stop()
                        it.start()
                    }
                } else {
                    (imageView.drawable as? AnimationDrawable)?.stop()
                    imageView.setImageResource(R.drawable.ic_sound_ani_3)
                }
            }

            else -> {
                if (enabled) {
                    imageView.setImageResource(R.drawable.ic_sound_anim)
                    (imageView.drawable as? AnimationDrawable)?.let {
                        it.stop()
                        it.start()
                    }
                } else {
                    (imageView.drawable as? AnimationDrawable)?.stop()
                    imageView.setImageResource(R.drawable.ic_sound_ani_3)
                }
            }
        }
    }
}

typealias SleepModeButtonAction = PlayingIconRunnable
