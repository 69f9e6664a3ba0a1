package com.dorroria.shared.extension

import android.view.View
import io.didomi.sdk.R7
import io.didomi.sdk.q7
import io.didomi.sdk.w6

/**
 * Runnable posted with a delay to restore a view's state.
 */
class ViewEnableRunnable(
    private val view: View,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Modes 0 and 1 re-enable the view; the other modes hand the view to the consent SDK
        when (mode) {
            // NavigationItemClickListener posts mode 1 after a click and mode 0 after the
            // connection dialog.
            0 -> view.isEnabled = true
            1 -> view.isEnabled = true
            2 -> R7.i(view)
            3 -> q7.k(view)

            else -> w6.g(view)
        }
    }
}
