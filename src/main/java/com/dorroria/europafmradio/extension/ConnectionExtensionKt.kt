/*
 * Routes connection-error and Wi-Fi-only dialogs through one shared main-thread handler. The
 * listener installers find the hosting FragmentActivity and give their listener a callback to
 * showConnectionErrorDialog. That function clears everything queued on the handler and posts a
 * dialog runnable one second later, so several requests within that second produce a single
 * dialog. dismissConnectionDialogs closes the dialogs registered under ConnectionDialogTagEnum
 * tags and can also drop the queued runnable.
 */
package com.dorroria.europafmradio.extension

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum
import com.dorroria.shared.extension.ConnectionClickListener
import com.dorroria.shared.extension.NavigationItemClickListener
import com.dorroria.shared.extension.TabTouchListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Shared by every function here. Calling removeCallbacksAndMessages(null) on it drops all work
 * posted to it, not only the dialog runnables.
 */
val mainHandler = Handler(Looper.getMainLooper())

fun dismissConnectionDialogs(clearPendingCallbacks: Boolean, activity: FragmentActivity) {
    try {
        if (clearPendingCallbacks) {
            mainHandler.removeCallbacksAndMessages(null)
        }
        val supportFragmentManager = activity.supportFragmentManager
        ConnectionDialogTagEnum.entries.forEach { tag ->
            (supportFragmentManager.findFragmentByTag(tag.tag) as? DialogFragment)?.apply {
                dismissAllowingStateLoss()
            }
            // Runs after each tag so that the dismissal takes effect at once instead of staying
            // queued.
            supportFragmentManager.executePendingTransactions()
        }
    } catch (e: Exception) {
        activity.logError(e)
    }
}

fun BottomNavigationView.setBottomBarCheckConnectionClickListener(
    action: ((MenuItem) -> Unit)?,
    alwaysClick: List<Int>
) {
    // The listener is installed only when the context is a ContextWrapper whose base context is a
    // FragmentActivity. Otherwise the function returns and the bar keeps whatever listener it
    // already had.
    val activity = (context as? ContextWrapper)?.baseContext as? FragmentActivity ?: return
    val checkIds = listOf(R.id.vertical_menu_sections_item)
    setOnItemSelectedListener(
        NavigationItemClickListener(
            bottomBar = this,
            alwaysClickIds = alwaysClick,
            popupOptionItemIds = checkIds,
            click = { action?.invoke(it) },
            showConnectionErrorDialog = {
                activity.showConnectionErrorDialog(null)
            }
        )
    )
}

fun View.setCheckConnectionClickListener(action: ((View) -> Unit)?) {
    // The view's context must itself be the FragmentActivity; a wrapped context leaves the view
    // without a listener. The listener is installed as a touch listener, not a click listener.
    val activity = context as? FragmentActivity ?: return
    setOnTouchListener(
        ConnectionClickListener(
            view = this,
            clickAction = { action?.invoke(this) },
            errorAction = {
                activity.showConnectionErrorDialog(null)
            }
        )
    )
}

fun TabLayout.Tab.setTabCheckConnectionClickListener() {
    val activity = view.context as? FragmentActivity ?: return
    view.setOnTouchListener(
        TabTouchListener(
            tabView = this.view,
            showConnectionErrorDialog = {
                activity.showConnectionErrorDialog(null)
            }
        )
    )
}

// A new request replaces any dialog still waiting to be shown
fun FragmentActivity.showConnectionErrorDialog(action: (() -> Unit)?) {
    mainHandler.removeCallbacksAndMessages(null)
    mainHandler.postDelayed(ConnectionDialogRunnable(this, action), 1000L)
}

fun FragmentActivity.showConnectionErrorDialogWithAccept(
    onAccept: () -> Unit,
    onCancel: (() -> Unit)?
) {
    mainHandler.removeCallbacksAndMessages(null)
    // Uses the same one-second debounce as showConnectionErrorDialog. onCancel is passed as the
    // runnable's second argument and onAccept as its third.
    mainHandler.postDelayed(ConnectionDialogRunnable(this, onCancel, onAccept), 1000L)
}

/** The two above, for callers that pass the activity as the first argument. */
@JvmName("showConnectionErrorDialogOf")
fun showConnectionErrorDialog(activity: FragmentActivity, theme: (() -> Unit)?) = activity.showConnectionErrorDialog(theme)

@JvmName("showConnectionErrorDialogWithAcceptOf")
fun showConnectionErrorDialogWithAccept(activity: FragmentActivity, acceptAction: () -> Unit, action: (() -> Unit)?) =
    activity.showConnectionErrorDialogWithAccept(acceptAction, action)

fun FragmentActivity.showPlayOnlyWifiDialog(acceptAction: () -> Unit, rejectAction: (() -> Unit)?) {
    // Open connection dialogs are closed first, but the queued callback is kept, so a connection
    // dialog posted within the last second still runs after this one.
    dismissConnectionDialogs(false, this)
    try {
        PlayOnlyWifiDialog(acceptAction, rejectAction).showDialog(supportFragmentManager)
    } catch (e: Exception) {
        logError(e)
    }
}
