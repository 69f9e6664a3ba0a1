package com.dorroria.europafmradio.ui.main

import android.content.Intent
import android.view.View
import com.dorroria.europafmradio.ui.settings.SettingsActivity

/**
 * The settings popup's settings entry (reached once the connection check passes): closes the popup
 * and opens the settings screen.
 */
class PopupCheckConnectionListener(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.popupWindow?.dismiss()
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }
}
