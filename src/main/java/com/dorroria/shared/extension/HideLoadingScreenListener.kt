/*
 * Global-layout listener that hides the fragment's loadingScreen view 500 ms after a layout pass
 * and unregisters itself at that moment.
 */
package com.dorroria.shared.extension

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.shared.R

class HideLoadingScreenListener(private val fragment: Fragment) : ViewTreeObserver.OnGlobalLayoutListener {
    private val loadingViewId = R.id.loadingScreen

    override fun onGlobalLayout() {
        // Every layout pass before the delay ends posts another hide, so several may run; later
        // ones find the listener already removed.
        fragment.view?.postDelayed({
            fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            fragment.view?.findViewById<View>(loadingViewId)?.visibility = View.GONE
        }, 500L)
    }
}
