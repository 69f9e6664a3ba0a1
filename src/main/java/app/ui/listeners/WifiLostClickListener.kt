/*
 * Closes a lost-wifi dialog, and runs its accept action first only when type is 0.
 */
package app.ui.listeners

import android.view.View
import com.dorroria.europafmradio.ui.dialogs.connection.WifiLostDialog

class WifiLostClickListener(
    val dialog: WifiLostDialog,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                dialog.acceptAction.invoke()
                dialog.dismiss()
            }
            else -> {
                // Any other type only dismisses the dialog and runs no callback.
                dialog.dismiss()
            }
        }
    }
}
