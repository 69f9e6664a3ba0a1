package com.dorroria.europafmradio.ui.customview.tooltip

import android.view.View
import com.dorroria.europafmradio.ui.dialogs.tooltip.CloseAllTooltipsDialog
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.extension.getPreferences

/**
 * action 0 means next, 1 means previous, and any other value means close.
 */
class TooltipClickListener(val tooltipView: TooltipView,
                           val callback: () -> Unit,
                           val action: Int = 0): View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // siguiente
                // The shadow hole is cleared before moving, so the cutout does not stay over the
                // previous target.
                tooltipView.binding?.tooltipShadow?.setHoleViewCoordinates(null)
                callback() // callback en el Main thread.
            }
            1 -> { // anterior
                tooltipView.binding?.tooltipShadow?.setHoleViewCoordinates(null)
                callback()
            }
            else -> { // cerrar
                // On the first close the flag is stored and tooltips close. Later closes only show
                // the dialog, and the callback is not called here.
                val preferences =
                    tooltipView.activity.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                val hasClosedTooltip = preferences.getBoolean(
                    "CLOSED_TOOLTIP_PREF", false)
                if (hasClosedTooltip) {
                    try {
                        // Mostramos el dialog de que ya no se mostrarán más los Tooltips
                        CloseAllTooltipsDialog().show(tooltipView.activity.supportFragmentManager,
                            "CloseAllTooltipsDialog")
                    } catch (e: Exception) {
                        // A failure to show the dialog is logged and not rethrown, so the click
                        // never crashes.
                        tooltipView.logErrorWithOptionalMessage(e)
                    }
                } else {
                    // marcamos que ya se ha cerrado un tooltip y cerramos
                    preferences.edit().putBoolean("CLOSED_TOOLTIP_PREF", true).apply()
                    callback() // callback en el Main thread.
                }
            }
        }
    }
}
