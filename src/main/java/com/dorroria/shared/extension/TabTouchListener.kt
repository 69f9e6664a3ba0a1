/*
 * Lets a tab be selected by touch only while the hosting BaseConnectionActivity reports a
 * connection; otherwise the connection error dialog is shown, and any exception it throws is
 * logged.
 */
package com.dorroria.shared.extension

import android.view.MotionEvent
import android.view.View
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.google.android.material.tabs.TabLayout

class TabTouchListener(
    private val tabView: TabLayout.TabView,
    private val showConnectionErrorDialog: (Any?) -> Unit
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // Every event but ACTION_UP is consumed, so the tab's own onTouchEvent never sees the down
        // of a gesture and the click comes only from performClick here.
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                if ((tabView.context as? BaseConnectionActivity)?.isConnected == true) {
                    tabView.performClick()
                    true
                } else {
                    try {
                        showConnectionErrorDialog(null)
                    } catch (e: Exception) {
                        tabView.logErrorWithOptionalMessage(e)
                    }
                    false
                }
            }
            else -> true
        }
    }
}
