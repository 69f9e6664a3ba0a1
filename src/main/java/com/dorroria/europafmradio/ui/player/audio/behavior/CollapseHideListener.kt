/*
 * Finishes a collapse by hiding r once the animation set ends, whether it ran out or was
 * cancelled.
 */
package com.dorroria.europafmradio.ui.player.audio.behavior

import android.animation.Animator
import android.view.View
import com.dorroria.europafmradio.databinding.FragmentAudioFullPlayerBinding

class CollapseHideListener(private val binding: FragmentAudioFullPlayerBinding) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // A repeat cancels the animation instead of replaying it; the cancel still reaches
        // onAnimationEnd.
        animation.cancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.r.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
