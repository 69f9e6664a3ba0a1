/*
 * Runs one click action for a view, chosen by an integer type that also fixes what class the
 * target must be cast to. Types 1 and 2 run an optional accept callback and then close the error
 * dialog. Type 3 only closes its dialog, 4 closes a popup and 5 switches the bottom player to the
 * full live layout. Type 6 tries two app stores in turn, and 7 opens this app's system settings
 * page. A type outside 0 to 7 does nothing, and a target of the wrong class throws
 * ClassCastException.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.ui.customview.progressbutton.ProgressButtonView
import com.dorroria.europafmradio.ui.dialogs.connection.ConnectionErrorDialog
import com.dorroria.europafmradio.ui.dialogs.connection.GeoblockErrorDialog
import com.dorroria.europafmradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.europafmradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.europafmradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.ondaceroradio.data.extension.logErrorWithMessage
import com.dorroria.shared.utils.CustomLocationManager

class ClickDispatcher(
    val target: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Type 0 wraps any plain lambda, so this is a generic adapter from a function to a
            // click listener.
            0 -> (target as (View) -> Unit).invoke(view)
            1 -> {
                val dialog = target as ConnectionErrorDialog
                // The callback runs before dismiss, so it still sees the dialog while it is
                // showing.
                dialog.acceptAction?.invoke()
                dialog.dismiss()
            }
            2 -> {
                val dialog = target as GeoblockErrorDialog
                dialog.acceptAction?.invoke()
                dialog.dismiss()
            }
            3 -> {
                val dialog = target as ContactDetailDialog
                dialog.dismiss()
            }
            4 -> {
                val activity = target as MainActivity
                activity.popupWindow?.dismiss()
            }
            5 -> {
                val fragment = target as LiveCarPlayerFragment
                fragment.bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_LIVE_LAYOUT)
            }
            6 -> {
                val activity = target as VersionControlActivity
                // Any exception from the Google Play launch, such as a missing store app, moves on
                // to the second store instead of crashing.
                try {
                    activity.openPlayStore()
                } catch (e: Exception) {
                    activity.logErrorWithMessage(e, "launchPlayStore()", "error launching google play store")
                    // Falls back to the Huawei store when Google Play cannot be opened
                    try {
                        // The %s placeholder in this URI template receives the package name in the
                        // format call below.
                        val huaweiStoreUri = "hiapp://com.huawei.appmarket?activityName=activityUri|" +
                            "appdetail.activity&params={\"params\":[{\"name\":\"uri\",\"type\":\"String\",\"value\":" +
                            "\"package|%s\"}]}&channelId=1234567"
                        val uri = Uri.parse(
                            String.format(huaweiStoreUri, "com.dorroria.europafmradio")
                        )
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (ex: Exception) {
                        activity.logErrorWithMessage(ex, "launchHuaweiStore()", "error launching huawei store")
                        // The toast appears only when both store launches have failed.
                        Toast.makeText(activity, R.string.version_control_store_error, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            7 -> {
                val manager = target as CustomLocationManager
                // With no context, nothing opens and the click is silently ignored.
                manager.context?.let {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A package URI built from this app's own package name makes the settings
                    // screen show this app's details page.
                    val uri = Uri.fromParts("package", it.packageName, null)
                    intent.data = uri
                    it.startActivity(intent)
                }
            }
        }
    }
}
