/*
 * Touch listener that, when the finger lifts, checks whether the hosting activity reports a
 * connection and then schedules either the click action or the error action 500 ms later through
 * DelayedClickRunnable. Each new lift cancels the runnable still pending from the previous one, so
 * at most one delayed action waits at a time.
 */
package com.dorroria.shared.extension

import android.view.MotionEvent
import android.view.View
import com.dorroria.shared.ui.base.BaseConnectionActivity

class ConnectionClickListener(
    private val view: View,
    private val clickAction: (View?) -> Unit,
    private val errorAction: (View?) -> Unit
) : View.OnTouchListener {

    private var pendingRunnable: Runnable? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var eventConsumed = true

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A context that is not a BaseConnectionActivity counts as disconnected and takes
                // the error path.
                if (view.context is BaseConnectionActivity && (view.context as BaseConnectionActivity).isConnected()) {
                    view.apply {
                        // Cancelling first means rapid taps within 500 ms fire only the last one.
                        removeCallbacks(pendingRunnable)
                        pendingRunnable = DelayedClickRunnable(view, clickAction, false)
                        postDelayed(pendingRunnable, 500L)
                    }
                } else {
                    view.apply {
                        removeCallbacks(pendingRunnable)
                        pendingRunnable = DelayedClickRunnable(view, errorAction, true)
                        postDelayed(pendingRunnable, 500L)
                    }
                    // The error path returns false for the lift; every other event, including
                    // ACTION_DOWN, is reported as consumed.
                    eventConsumed = false
                }
            }
        }
        return eventConsumed
    }
}
