/*
 * Pre-draw listener that, each time the fragment's view is about to draw, posts a
 * LoadingScreenRunnable carrying the loading view id, the pd_parent layout and this listener.
 */
package com.dorroria.shared.extension

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dorroria.shared.R

class ShowLoadingScreenListener(private val fragment: Fragment) : ViewTreeObserver.OnPreDrawListener {
    private val loadingViewId = R.id.loadingScreen
    private val progressLayoutId = R.layout.pd_parent
    override fun onPreDraw(): Boolean {
        fragment.view?.let {
            it.post(LoadingScreenRunnable(fragment, loadingViewId, this, progressLayoutId))
        }
        // True lets the current draw go ahead.
        return true
    }
}
