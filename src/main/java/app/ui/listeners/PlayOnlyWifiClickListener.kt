/*
 * Closes a wifi-only playback dialog and first runs its accept action for type 0 or its cancel
 * action for any other type.
 */
package app.ui.listeners

import android.view.View
import com.dorroria.europafmradio.ui.dialogs.connection.PlayOnlyWifiDialog

class PlayOnlyWifiClickListener(
    val dialog: PlayOnlyWifiDialog,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                dialog.acceptAction.invoke()
                dialog.dismiss()
            }
            else -> {
                // The cancel action is optional and may be null, unlike the accept action above,
                // which is always invoked.
                dialog.cancelAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
