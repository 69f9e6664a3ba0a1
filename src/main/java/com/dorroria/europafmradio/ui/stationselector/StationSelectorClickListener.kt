/*
 * Maps a click to a station-screen action picked by the integer code fixed at construction,
 * working on the activity's presenter and optional popup. The two permission codes turn loading
 * on, the error code turns it off, the deny, error and cancel codes close the popup when one is
 * showing, and the view code opens the popup menu.
 */
package com.dorroria.europafmradio.ui.stationselector

import android.view.View

class StationSelectorClickListener(private val activity: StationSelectorActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            Action.CHECK_PERMISSIONS -> {
                activity.stationPresenter
                    .setLoading(true)
            }

            Action.CHECK_PERMISSIONS_AFTER_DENY -> {
                activity.stationPresenter
                    .setLoading(true)
                activity.popupWindow?.dismiss()
            }

            Action.SHOW_ERROR -> {
                activity.stationPresenter
                    .setLoading(false)
                activity.popupWindow?.dismiss()
            }

            Action.CANCEL_UPDATE -> {
                activity.popupWindow?.dismiss()
            }

            Action.FRAGMENT_VIEW -> {
                StationSelectorActivity.showPopupMenu(activity, view)
            }

            else -> {
                // Any code outside 0 to 4 lands here and acts like FRAGMENT_VIEW, anchoring the
                // menu on the clicked view.
                StationSelectorActivity.showPopupMenu(activity, view)
            }
        }
    }

    object Action {
        const val CHECK_PERMISSIONS = 0
        const val CHECK_PERMISSIONS_AFTER_DENY = 1
        const val SHOW_ERROR = 2
        const val CANCEL_UPDATE = 3
        const val FRAGMENT_VIEW = 4
    }
}
