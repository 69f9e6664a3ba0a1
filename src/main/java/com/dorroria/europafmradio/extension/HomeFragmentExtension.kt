package com.dorroria.europafmradio.extension

import android.graphics.Color
import androidx.fragment.app.Fragment

/**
 * The home screen paints its own bar behind the status bar (setStatusBarBackground), so the
 * window's one is see-through.
 */
fun Fragment.configureStatusBar() {
    activity?.window?.statusBarColor = Color.TRANSPARENT
}

/**
 * The first news page is on screen: the loading screen goes.
 */
fun onNewsLoaded(fragment: Fragment) = fragment.hideLoading()
