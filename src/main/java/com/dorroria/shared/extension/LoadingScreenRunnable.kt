/*
 * Shows a loading layout in a fragment's root view, then detaches the pre-draw listener it was
 * given so the work does not repeat on later draws. An existing view with viewId is just made
 * visible; otherwise layoutId is inflated and added.
 */
package com.dorroria.shared.extension

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

class LoadingScreenRunnable(
    private val fragment: Fragment,
    private val viewId: Int,
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener,
    @LayoutRes private val layoutId: Int
) : Runnable {
    override fun run() {
        val view = (fragment.view as? ViewGroup)?.findViewById<ViewGroup>(viewId)

        if (view != null) {
            view.visibility = View.VISIBLE
        } else {
            // A LinearLayout places children in order, so the layout goes in at index 0 to come
            // first; other roots get it appended. A null or non-ViewGroup root makes the safe call
            // skip addView and its arguments, so nothing is inflated.
            when (fragment.view) {
                is LinearLayout -> {
                    (
                        fragment.view as? ViewGroup
                        )?.addView(
                        fragment.layoutInflater.inflate(
                            layoutId,
                            fragment.view as ViewGroup,
                            false
                        ),
                        0
                    )
                }
                else -> {
                    (fragment.view as? ViewGroup)?.addView(
                        fragment.layoutInflater.inflate(
                            layoutId,
                            fragment.view as ViewGroup,
                            false
                        )
                    )
                }
            }
        }
        fragment.view?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
    }
}
