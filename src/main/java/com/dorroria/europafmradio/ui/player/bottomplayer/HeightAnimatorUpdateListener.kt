/*
 * On each animation frame, sets a RelativeLayout's height to the animator's current Int value and
 * reassigns layoutParams so the view lays out again.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import android.animation.ValueAnimator
import android.widget.RelativeLayout

class HeightAnimatorUpdateListener(
    private val view: RelativeLayout,
    private val targetHeight: Int,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.apply {
            height = (animation.animatedValue as Int)
        }.also {
            view.layoutParams = it
        }
        // The check uses exact equality, so the animator's listeners are cleared only on the frame
        // whose value equals the target height.
        if (animation.animatedValue as Int == targetHeight) {
            animator.removeAllListeners()
        }
    }
}
