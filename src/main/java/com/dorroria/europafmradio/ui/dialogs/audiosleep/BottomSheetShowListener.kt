/*
 * Show listener that reconfigures the Material bottom sheet container of the given dialog once it
 * is on screen: it opens the sheet fully expanded, lets it be hidden by dragging and skips the
 * collapsed state on the way down. If the dialog has no view with the design_bottom_sheet id,
 * onShow changes nothing.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet =
            dialog.findViewById<FrameLayout?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
        bottomSheet?.let {
            val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            behavior.setHalfExpandedRatio(0.0001f)
            behavior.setFitToContents(false)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setHideable(true)
            behavior.setSkipCollapsed(true)
        }
    }
}
