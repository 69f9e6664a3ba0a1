/*
 * Builds a stack of centred circle views that grow and fade in staggered loops, forming a pulsing
 * ripple. All setup runs in init from styled attributes, with defaults of 3000 ms, 6 ripples and
 * scale 6. Each ripple gets three infinite animators for width scale, height scale and alpha, and
 * the delay of each is offset by its index. The animators are gathered into one AnimatorSet.
 */
package com.dorroria.europafmradio.ui.customview.ripplebackground

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R

class RippleBackground(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var isRippling: Boolean = false
    val ripples: ArrayList<RippleView> = ArrayList()

    var strokeWidth: Float = 0f

    var duration: Int = 0
    var scale: Float = 0f
    var delayStep: Int = 0

    lateinit var paint: Paint
    lateinit var rippleParams: LayoutParams
    lateinit var animatorSet: AnimatorSet
    lateinit var animators: ArrayList<Animator>


    init {
        // In the layout editor nothing is built, so the lateinit fields stay unset and the ripple
        // list stays empty.
        if (!isInEditMode) {
            // Outside edit mode a null AttributeSet throws IllegalArgumentException.
            val attributes = attrs?.let { context.obtainStyledAttributes(it, R.styleable.RippleBackground) } ?: run {
                throw IllegalArgumentException("Attributes should be provided to this view")
            }

            val rippleFillColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.cRippleBackground_strokeDefaultColor))
            strokeWidth = attributes.getDimension(5, resources.getDimension(R.dimen.cRippleBackground_strokeDefaultWidth))
            val baseRippleRadius = attributes.getDimension(2, resources.getDimension(R.dimen.cRippleBackground_radiusDefaultSize))
            duration = attributes.getInt(1, 3000)
            val numberOfRipples = attributes.getInt(3, 6)
            scale = attributes.getFloat(4, 6f)
            val rippleType = attributes.getInt(6, 0)

            attributes.recycle()

            // Integer division spreads the start times evenly: 3000 / 6 = 500 ms, so the ripples
            // start at 0, 500, …, 2500 ms.
            delayStep = duration / numberOfRipples

            paint = Paint().apply {
                isAntiAlias = true

                // Type 0 fills the circle and sets the view's strokeWidth to 0 through the
                // outer-class label, since Paint has its own strokeWidth. That happens before
                // rippleParams and the RippleViews read it, so filled ripples get no inset and no
                // stroke margin.
                style = when (rippleType) {
                    0 -> {
                        this@RippleBackground.strokeWidth = 0f
                        Paint.Style.FILL
                    }
                    else -> Paint.Style.STROKE
                }

                color = rippleFillColor
            }

            // The side length is the diameter with the stroke added. For example, a radius of 64
            // and a stroke of 2 give (64+2)*2 = 132 px.
            rippleParams = LayoutParams(
                ((baseRippleRadius + strokeWidth) * 2).toInt(),
                ((baseRippleRadius + strokeWidth) * 2).toInt()
            ).apply {
                addRule(CENTER_IN_PARENT, TRUE)
            }

            animatorSet = AnimatorSet().apply { interpolator = AccelerateDecelerateInterpolator() }

            animators = ArrayList<Animator>()

            for (i in 0 until  numberOfRipples) {
                val rippleView = RippleView(context, paint, strokeWidth)

                addView(rippleView, rippleParams)
                ripples.add(rippleView)

                val scaleX = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = i * delayStep.toLong()
                    // The outer-class label is needed because ObjectAnimator's own duration
                    // property would shadow the field.
                    duration = this@RippleBackground.duration.toLong()
                }
                animators.add(scaleX)

                val scaleY = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = i * delayStep.toLong()
                    duration = this@RippleBackground.duration.toLong()
                }
                animators.add(scaleY)

                // The alpha goes from 1 to 0 over the same span, so each ripple fades out as it
                // reaches full scale.
                val alpha = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0.0f).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = i * delayStep.toLong()
                    duration = this@RippleBackground.duration.toLong()
                }
                animators.add(alpha)
            }

            // playTogether only groups the animators; they run once start is called on
            // animatorSet.
            animatorSet.playTogether(animators)
        }
    }
}
