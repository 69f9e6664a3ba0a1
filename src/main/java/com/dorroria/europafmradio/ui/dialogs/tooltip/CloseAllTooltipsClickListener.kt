/*
 * Handles a button in the close-tooltips dialog: action 0 disables every tooltip and dismisses the
 * dialog only after that succeeds, and any other value closes the tooltips and dismisses at once.
 */
package com.dorroria.europafmradio.ui.dialogs.tooltip

import android.view.View

class CloseAllTooltipsClickListener(private val dialog: CloseAllTooltipsDialog, private val action: Int) : View.OnClickListener {


    override fun onClick(v: View) {
        when(action) {
            0 -> dialog.presenter.value.disableAllTooltips { dialog.dismiss() }
            else -> {
                dialog.presenter.value.closeAllTooltips()
                dialog.dismiss()
            }
        }
    }
}
