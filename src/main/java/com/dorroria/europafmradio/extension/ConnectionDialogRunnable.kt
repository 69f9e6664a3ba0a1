/*
 * Shows one of several connection-related dialogs on the given activity, chosen by dialogType, and
 * is meant to be handed to anything that runs a Runnable, such as a handler post. Every branch
 * follows the same order: it calls dismissConnectionDialogs(false, activity), then builds the
 * dialog with acceptAction and shows it through the activity's supportFragmentManager. Any
 * exception from showing is logged through logError instead of escaping run().
 */
package com.dorroria.europafmradio.extension

import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.dialogs.connection.ConnectionErrorDialog
import com.dorroria.europafmradio.ui.dialogs.connection.GeoblockErrorDialog
import com.dorroria.europafmradio.ui.dialogs.connection.WifiLostDialog
import com.dorroria.ondaceroradio.data.extension.logError

class ConnectionDialogRunnable(
    val activity: FragmentActivity,
    val acceptAction: (() -> Unit)?,
    val dialogType: Int = 1
) : Runnable {
    /**
     * This secondary constructor always produces dialogType 1, the connection error dialog, with
     * acceptAction as its accept callback.
     */
    constructor(activity: FragmentActivity, cancelAction: (() -> Unit)?, acceptAction: () -> Unit) : this(activity, acceptAction, 1)

    override fun run() {
        // 0: lost Wi-Fi, 1: connection error, 2: unexpected error, otherwise: geoblock
        when (dialogType) {
            0 -> {
                dismissConnectionDialogs(false, activity)
                try {
                    // WifiLostDialog takes a non-null callback, so a null acceptAction becomes an
                    // empty lambda here.
                    WifiLostDialog(acceptAction ?: {}).showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logError(e)
                }
            }
            1 -> {
                dismissConnectionDialogs(false, activity)
                try {
                    ConnectionErrorDialog(acceptAction).showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logError(e)
                }
            }
            2 -> {
                dismissConnectionDialogs(false, activity)
                try {
                    // Type 2 and the else branch both show GeoblockErrorDialog and differ only in
                    // the message resource: type 2 uses the VPN text, and any other unmatched
                    // value uses the plain geoblock text.
                    GeoblockErrorDialog(
                        activity.getString(R.string.geolock_vpn_error),
                        acceptAction
                    )
                        .showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logError(e)
                }
            }
            else -> {
                dismissConnectionDialogs(false, activity)
                try {
                    GeoblockErrorDialog(
                        activity.getString(R.string.geolock_error),
                        acceptAction
                    )
                        .showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    activity.logError(e)
                }
            }
        }
    }
}
