/*
 * Handles a button in the repeat-tooltips dialog: action 0 writes false to CLOSED_TOOLTIP_PREF and
 * re-enables all tooltips, dismissing the dialog only once that succeeds, and any other value just
 * dismisses it.
 */
package com.dorroria.europafmradio.ui.dialogs.tooltip

import android.view.View
import com.dorroria.shared.extension.getPreferences

class RepeatTooltipsClickListener(private val dialog: RepeatTooltipsDialog, private val action: Int) : View.OnClickListener {


    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The safe calls skip the preference write when the dialog has no context, but the
                // enable call below still runs.
                dialog.context?.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")?.edit()
                    ?.putBoolean("CLOSED_TOOLTIP_PREF", false)
                    ?.apply()
                dialog.presenter.value.enableAllTooltips { dialog.dismiss() }
            }
            else -> dialog.dismiss()
        }
    }
}
