/*
 * Closes the main screen's settings popup; when no popup is set, nothing happens.
 */
package com.dorroria.europafmradio.ui.main

import android.view.View

/**
 * The settings popup's close entry.
 */
class PopupCloseClickListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.popupWindow?.dismiss()
    }
}
