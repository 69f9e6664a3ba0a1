/*
 * Finishes an expand: once the set ends, r is shown, and n is shown or removed according to the
 * behavior's areSecondaryViewsVisible flag as it stands at that moment.
 */
package com.dorroria.europafmradio.ui.player.audio.behavior

import android.animation.Animator
import android.view.View
import com.dorroria.europafmradio.databinding.FragmentAudioFullPlayerBinding

class ExpandShowListener(
    private val binding: FragmentAudioFullPlayerBinding,
    private val behavior: AudioFullPlayerBehavior
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // A repeat cancels the animation, and the cancel still leads to onAnimationEnd.
        animation.cancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.n.visibility = if (behavior.areSecondaryViewsVisible) View.VISIBLE else View.GONE
        binding.r.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
