/*
 * Re-enables a view when run, for posting after a caller has disabled it; a mode other than 0 or 1
 * leaves the view unchanged.
 */
package com.dorroria.shared.extension

import android.view.View

class ViewEnableRunnable(
    private val view: View,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Modes 0 and 1 re-enable the view
        when (mode) {
            0 -> view.isEnabled = true
            1 -> view.isEnabled = true
        }
    }
}
