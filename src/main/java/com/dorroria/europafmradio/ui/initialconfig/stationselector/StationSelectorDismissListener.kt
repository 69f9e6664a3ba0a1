/*
 * Reacts to a popup dismissal by clearing the owner's popup flag, with type choosing the owner: 0
 * is the initial-config fragment, 1 is the main activity, and any other value is the station
 * selector activity.
 */
package com.dorroria.europafmradio.ui.initialconfig.stationselector

import android.widget.PopupWindow
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.stationselector.StationSelectorActivity

class StationSelectorDismissListener(private val dest: Any, private val type: Int) : PopupWindow.OnDismissListener {

    override fun onDismiss () {
        when (type) {
            0 -> {
                dest as InitialConfigStationSelectorFragment
                dest.popupShowing = false
            }
            1 -> {
                dest as MainActivity
                // Bottom navigation is set back to the stored selectedMenuItemId, unless that id
                // equals this fixed value.
                if (dest.selectedMenuItemId != 2131362425) {
                    dest.binding.bottomNavigationViewMainMenu.selectedItemId = dest.selectedMenuItemId
                }
                dest.popupShown = false
            }
            else -> {
                dest as StationSelectorActivity
                dest.popupShown = false
            }
        }
    }
}
