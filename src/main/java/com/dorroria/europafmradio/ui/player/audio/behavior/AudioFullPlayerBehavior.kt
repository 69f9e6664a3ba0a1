/*
 * Animates the full audio player as its app bar moves: when the app bar's vertical offset returns
 * to 0 it runs an expand animation, and on any other offset a collapse one. The offset listener is
 * attached once, on the first dependent-view change after binding is set. Each branch builds a new
 * AnimatorSet of height and alpha animators from the companion factories, and isExpanded and
 * isAnimating decide which branch may run. Both flags change inside runnables posted to the app
 * bar. ExpandShowListener and CollapseHideListener set visibility when each set ends.
 */
package com.dorroria.europafmradio.ui.player.audio.behavior

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.animation.SizeAnimatorListener
import com.dorroria.europafmradio.databinding.FragmentAudioFullPlayerBinding
import com.google.android.material.appbar.AppBarLayout

/**
 * The parent behavior still lays the child out below the app bar; this class adds the
 * offset-driven animations on top.
 */
class AudioFullPlayerBehavior : AppBarLayout.ScrollingViewBehavior() {

    /**
     * Must be set before the app bar first moves; while it is null no listener is attached and no
     * animation is built.
     */
    var binding: FragmentAudioFullPlayerBinding? = null

    /**
     * Recomputed after every offset change and true whenever the app bar height is neither 60dp
     * nor 150dp, which blocks both branches.
     */
    var isAnimating: Boolean = false

    /**
     * Replaced with a fresh set on each expansion, so outside code can only read or end the
     * current one.
     */
    var expandAnimatorSet = AnimatorSet()
        private set

    var collapseAnimatorSet = AnimatorSet()
        private set

    /**
     * The app bar that already carries the offset listener, so a second listener is never added to
     * it.
     */
    private var listenedAppBar: AppBarLayout? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll, whatever its axes or input type.
        return true
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // This callback runs on every app bar move, so the identity check attaches the listener
        // only once per app bar instance.
        binding?.g?.let { appBar ->
            if (appBar === listenedAppBar) return@let
            listenedAppBar = appBar
            appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

                override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                    appBar.post {
                        when {
                            // An offset of 0 means fully expanded; the flags make this branch fire
                            // once per return to the top.
                            verticalOffset == 0 && !isExpanded && !isAnimating -> {
                                // Ends a collapse still in progress, so its end listener and final
                                // sizes apply before the new animators capture measured heights.
                                collapseAnimatorSet.end()
                                binding?.let { viewBinding ->
                                    expandAnimatorSet = AnimatorSet()
                                    expandAnimatorSet.apply {
                                        // Two phases: n goes to 0 over 0–120 ms, then from 120 to
                                        // 300 ms the cover grows to 90dp, n to 120dp, and q and f
                                        // fade in.
                                        playTogether(
                                            createViewHeightAnimator(0, viewBinding.n).apply {
                                                duration = 120L
                                            },
                                            createImageHeightAnimator(90.toPx(), viewBinding.t).apply {
                                                startDelay = 120L
                                                duration = 180L
                                            },
                                            createViewHeightAnimator(120.toPx(), viewBinding.n).apply {
                                                startDelay = 120L
                                                duration = 180L
                                            },
                                            createAlphaAnimator(1f, viewBinding.q).apply {
                                                startDelay = 120L
                                                duration = 180L
                                            },
                                            createAlphaAnimator(1f, viewBinding.f).apply {
                                                startDelay = 120L
                                                duration = 180L
                                            }
                                        )
                                        addListener(ExpandShowListener(viewBinding, this@AudioFullPlayerBehavior))
                                        start()
                                    }
                                }
                                // Set at once, not when the animation ends, so the next offset
                                // callback already sees the new state.
                                isExpanded = true
                            }
                            verticalOffset != 0 && isExpanded && !isAnimating -> {
                                // Shows r again before collapsing, so that CollapseHideListener
                                // can hide it when the set ends.
                                if (areSecondaryViewsVisible) {
                                    binding?.r?.visibility = View.VISIBLE
                                }
                                expandAnimatorSet.end()
                                binding?.let { viewBinding ->
                                    collapseAnimatorSet = AnimatorSet()
                                    collapseAnimatorSet.apply {
                                        // Same two-phase shape, slower: n goes to 60dp over 0–180
                                        // ms, then from 180 to 360 ms the cover shrinks to 76dp, n
                                        // is set to 60dp, and q and f fade out.
                                        playTogether(
                                            createViewHeightAnimator(60.toPx(), viewBinding.n).apply {
                                                addUpdateListener { valueAnimator ->
                                                    val value = valueAnimator.animatedValue as Int
                                                    // Only a frame exactly at 120dp keeps this true; if
                                                    // n starts at 120dp, the first frame keeps it true
                                                    // and later frames heading to 60dp turn it false.
                                                    areSecondaryViewsVisible = value == 120.toPx()
                                                }
                                                duration = 180L
                                            },
                                            createImageHeightAnimator(76.toPx(), viewBinding.t).apply {
                                                startDelay = 180L
                                                duration = 180L
                                            },
                                            createViewHeightAnimator(60.toPx(), viewBinding.n).apply {
                                                startDelay = 180L
                                                duration = 180L
                                            },
                                            createAlphaAnimator(0f, viewBinding.q).apply {
                                                startDelay = 180L
                                                duration = 180L
                                            },
                                            createAlphaAnimator(0f, viewBinding.f).apply {
                                                startDelay = 180L
                                                duration = 180L
                                            }
                                        )
                                        addListener(CollapseHideListener(viewBinding))
                                        start()
                                    }
                                }
                                isExpanded = false
                            }
                        }
                    }
                    // Queued after the first post, so it reads the height once the branch above
                    // has run; at density 2 the resting heights are 120 and 300 px, and any other
                    // height counts as animating.
                    appBar.post {
                        isAnimating = appBar.height != 60.toPx() && appBar.height != 150.toPx()
                    }
                }
            })
        }
        // Keeps the parent behavior's positioning of the child below the app bar.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    companion object {

        fun createViewHeightAnimator(newHeight: Int, view: View): ValueAnimator {
            // Starts from the last measured height, so the view must have been laid out; each
            // frame goes to SizeAnimatorListener with argument 0.
            val valueAnimator = ValueAnimator.ofInt(view.measuredHeight, newHeight)
            valueAnimator.addUpdateListener(SizeAnimatorListener(view, 0))
            return valueAnimator
        }

        fun createImageHeightAnimator(newHeight: Int, view: ImageView): ValueAnimator {
            val valueAnimator = ValueAnimator.ofInt(view.measuredHeight, newHeight)
            // Same as the view version except that SizeAnimatorListener gets argument 1.
            valueAnimator.addUpdateListener(SizeAnimatorListener(view, 1))
            return valueAnimator
        }

        fun createAlphaAnimator(newAlpha: Float, view: ImageView?): ObjectAnimator {
            // Starts from the current alpha, or from 0 when the view is null, so an interrupted
            // fade resumes where it stopped.
            return ObjectAnimator.ofFloat(view, "alpha", view?.alpha ?: 0f, newAlpha)
        }
    }

    /**
     * Starts true, so an offset of 0 before any collapse does not replay the expand animation.
     */
    var isExpanded = true

    /**
     * Written by collapse frames and read by ExpandShowListener to decide whether n stays shown
     * after expanding.
     */
    var areSecondaryViewsVisible = true

    // Flags the fragment reads and sets (link button, cover fade)
    var isDraggable = true
    var isButtonVisible = false
    var isLoopPreventionEnabled = false
}

// The names the behavior gives to views of the player's binding
private val FragmentAudioFullPlayerBinding.g get() = appbarAudioFullPlayer
private val FragmentAudioFullPlayerBinding.t get() = imageViewCover

/**
 * Converts dp to px with the system density and truncates; 60 at density 2.75 gives 165.
 */
private fun Int.toPx() = (this * Resources.getSystem().displayMetrics.density).toInt()
