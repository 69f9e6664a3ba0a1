/*
 * Gates bottom navigation selections on connectivity, except for ids in alwaysClickIds. An
 * accepted tap stores its id in clickCount unless it is a popup option, disables the bar, runs
 * click and re-enables the bar 500 ms later through ViewEnableRunnable. Without a connection it
 * shows the error dialog instead.
 */
package com.dorroria.shared.extension

import android.content.ContextWrapper
import android.view.MenuItem
import android.view.View
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

class NavigationItemClickListener(
    private val bottomBar: BottomNavigationView,
    private val alwaysClickIds: List<Int>,
    private val popupOptionItemIds: List<Int>,
    private val click: (MenuItem) -> Unit,
    private val showConnectionErrorDialog: (Any?) -> Unit
) : NavigationBarView.OnItemSelectedListener {

    @Suppress("LongLine")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Reselecting the id already in clickCount falls to the connection path even for an
        // always-click id; there, a connected reselect returns true without calling click again.
        return if (alwaysClickIds.contains(item.itemId) && item.itemId != clickCount) {
            if (!popupOptionItemIds.contains(item.itemId)) {
                clickCount = item.itemId
            }
            bottomBar.isEnabled = false
            click(item)
            bottomBar.postDelayed(ViewEnableRunnable(bottomBar, 1), 500)
            true
        } else {
            // The activity is looked up on the context and, failing that, on a ContextWrapper's
            // base context; if neither is a BaseConnectionActivity the tap is treated as offline.
            val context = bottomBar.context as? BaseConnectionActivity
                ?: (bottomBar.context as? ContextWrapper)?.baseContext as? BaseConnectionActivity

            if (context != null) {
                if (context.isConnected) {
                    if (item.itemId != clickCount) {
                        if (!popupOptionItemIds.contains(item.itemId)) {
                            clickCount = item.itemId
                        }
                        bottomBar.isEnabled = false
                        click(item)
                        bottomBar.postDelayed(ViewEnableRunnable(bottomBar, 1), 500)
                    }
                    return true
                }
            }
            // No connection: show the error dialog and keep the bar disabled for a moment
            bottomBar.isEnabled = false
            try {
                showConnectionErrorDialog(null)
            } catch (e: Exception) {
                bottomBar.logErrorWithOptionalMessage(e)
            }
            bottomBar.postDelayed(ViewEnableRunnable(bottomBar, 0), 500)
            // Returning false keeps the bar from showing the tapped item as selected, while a tap
            // on the item already in clickCount returns true.
            if (clickCount != item.itemId) {
                return false
            }
            true
        }
    }
}
