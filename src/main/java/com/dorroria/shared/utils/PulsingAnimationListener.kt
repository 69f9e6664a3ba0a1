/*
 * Restarts an animator set each time it ends, so the pulse keeps repeating with pauses between
 * runs.
 */
package com.dorroria.shared.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button

/**
 * Listener for the pulsing animation.
 */
class PulsingAnimationListener(
    private val animatorSet: AnimatorSet,
    button: Button,
) : AnimatorListenerAdapter() {
    private val button: View

    private var pulseCount = INITIAL_PULSE_COUNT

    override fun onAnimationEnd(animation: Animator) {
        // every other restart waits 1 second
        Handler(Looper.getMainLooper()).postDelayed({ // restart the animation when it finishes.
            pulseCount++
            animatorSet.start()
        },
            if (pulseCount % 2 == 0) 0 else 1000.toLong())
    }

    companion object {
        private const val INITIAL_PULSE_COUNT = 0
    }

    init {
        this.button = button
    }
}
