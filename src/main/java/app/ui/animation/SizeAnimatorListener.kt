/*
 * Resizes a view or redraws a wave-progress view on each frame of a ValueAnimator, with the
 * integer type choosing which one.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.dorroria.europafmradio.ui.customview.waveprogress.WaveProgressView

class SizeAnimatorListener(
    val view: View,
    val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                val params = view.layoutParams as ViewGroup.LayoutParams
                (animator.animatedValue as? Int)?.let { params.height = it }
                // Assigning the params back makes the view lay itself out again; this happens even
                // when the value is not an Int and nothing changed.
                view.layoutParams = params
            }
            1 -> {
                val params = view.layoutParams as ViewGroup.LayoutParams
                (animator.animatedValue as? Int)?.let {
                    params.width = it
                    // Height copies width, so type 1 keeps the view square.
                    params.height = params.width
                }
                view.layoutParams = params
            }
            else -> {
                (view as WaveProgressView).let {
                    // Any type other than 0 or 1 expects a WaveProgressView and passes the 0..1
                    // fraction rather than the animated value.
                    it.redrawBars(animator.animatedFraction)
                }
            }
        }
    }
}
