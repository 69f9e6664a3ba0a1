package com.dorroria.shared.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Does nothing when the fragment has no view or its root is not a ViewGroup. The height is 0 when
 * the fragment is detached from its activity.
 */
fun Fragment.addStatusBarView(barColor: Drawable) {
    val container = view as? ViewGroup ?: return
    val statusBarView = View(container.context)
    statusBarView.background = barColor
    statusBarView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        activity?.getStatusBarHeight() ?: 0
    )
    // In a LinearLayout, index 0 puts the bar above the other children. Other containers get it as
    // the last child.
    if (container is LinearLayout) {
        container.addView(statusBarView, 0)
    } else {
        container.addView(statusBarView)
    }
}

/**
 * Needs the FrameLayout to already have layout params. The height is 0 without an activity.
 */
fun Fragment.setStatusBarColor(barColor: Drawable, statusBar: FrameLayout) {
    statusBar.background = barColor
    statusBar.layoutParams.height = activity?.getStatusBarHeight() ?: 0
}

/**
 * Skips the operation silently when the fragment isn't attached.
 */
fun Fragment.withContext(operation: (Context) -> Unit) {
    if (isAdded && context != null) {
        operation(requireContext())
    }
}

/**
 * Does nothing when there is no activity or window.
 */
fun Fragment.setKeepScreenOn(keepOn: Boolean) {
    if (keepOn) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

/**
 * [addStatusBarView] under the name the home screen calls it.
 */
fun Fragment.setStatusBarBackground(barColor: Drawable) = addStatusBarView(barColor)

/**
 * Moves the toolbar below the status bar with a top margin of its height. Nothing changes without
 * an activity or margin layout params.
 */
fun Toolbar.applyStatusBarMargin(activity: FragmentActivity?) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = activity?.getStatusBarHeight() ?: return
    layoutParams = params
}

/**
 * Pads the toolbar's top by the status bar's height, so its content sits below the bar.
 */
fun Toolbar.setUpToolbarPaddings(activity: FragmentActivity?) {
    setPadding(paddingLeft, activity?.getStatusBarHeight() ?: return, paddingRight, paddingBottom)
}

/**
 * The navigation button goes back, as the system back does.
 */
fun Toolbar.setupToolbarNavigation(activity: FragmentActivity?) {
    setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
}
