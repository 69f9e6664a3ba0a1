package com.dorroria.europafmradio.extension

import android.content.Context
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.dorroria.shared.extension.HideLoadingScreenListener
import com.dorroria.shared.extension.ShowLoadingScreenListener

/**
 * Shows the shared loading screen (layout pd_parent) over the fragment's view on its next draw.
 */
fun Fragment.showLoading() {
    view?.viewTreeObserver?.addOnPreDrawListener(ShowLoadingScreenListener(this))
}

/**
 * Hides the shared loading screen once the fragment's view has been laid out again.
 */
fun Fragment.hideLoading() {
    view?.viewTreeObserver?.addOnGlobalLayoutListener(HideLoadingScreenListener(this))
}

fun Fragment.showLoader() = showLoading()

fun Fragment.hideLoader() = hideLoading()

fun Fragment.showProgress() = showLoading()

fun Fragment.hideProgress() = hideLoading()

/**
 * A list screen starts behind the loading screen; its first content hides it.
 */
fun Fragment.setupFragment() = showLoading()

fun Fragment.setupOnViewCreated() = showLoading()

fun Fragment.setupOnResume() = hideLoading()

/**
 * The activity's menu (station selector, search) is built again for the fragment's toolbar.
 */
fun Fragment.configureToolbar() {
    activity?.invalidateOptionsMenu()
}

fun Fragment.updateNavigation() {
    activity?.invalidateOptionsMenu()
}

/**
 * The connection dialogs still open are closed once the content is shown.
 */
fun Fragment.dismissDialogs() {
    activity?.let { dismissConnectionDialogs(false, it) }
}

/**
 * The window insets are dispatched again to the fragment's view, whose layout just changed.
 */
fun Fragment.setupWindowInsets() {
    view?.let { ViewCompat.requestApplyInsets(it) }
}

fun Fragment.updateWindowInsets() = setupWindowInsets()

/**
 * Shares an audio's link with its title, as the program screens share theirs. The search
 * screens pass a source number the share itself doesn't use.
 */
fun Context.shareAudio(url: String, title: String?, @Suppress("UNUSED_PARAMETER") source: Int = 0) =
    shareText(url, title, true)
