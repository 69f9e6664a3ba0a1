/*
 * Turns a button press into a notification choice: it saves the tooltips preference through the
 * shared presenter, and in that call's callback switches device notifications on or off via Oblazo
 * and moves to station configuration.
 */
package com.dorroria.europafmradio.ui.initialconfig.notificationconfig

import android.view.View
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.oblazo.android.Oblazo

class NotificationClickListener(
    private val action: Int,
    private val fragment: InitialConfigNotificationsFragment
) : View.OnClickListener {

    companion object {
        private const val ENABLE = 0
    }

    override fun onClick(view: View) {
        when (action) {
            ENABLE -> {
                // Enabling and navigation both sit inside the activity check, so without an
                // attached activity nothing follows the saved preference.
                fragment.presenter.setTooltipsEnabled(true) {
                    fragment.activity?.let { activity ->
                        fragment.oblazoManager.enableDeviceNotifications(activity)
                        fragment.presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG)
                    }
                }
            }
            else -> {
                fragment.presenter.setTooltipsEnabled(false) {
                    fragment.activity?.let { activity ->
                        Oblazo.deviceDisable(
                            activity,
                            fragment.oblazoManager.generateNotificationOblazoDeviceCallback(activity)
                        )
                    }
                    // Outside the activity check, so this branch navigates even when the fragment
                    // has no activity.
                    fragment.presenter.navigateTo(InitialConfigPresenterImpl.InitialConfigNavigationEnum.STATION_CONFIG)
                }
            }
        }
    }
}
