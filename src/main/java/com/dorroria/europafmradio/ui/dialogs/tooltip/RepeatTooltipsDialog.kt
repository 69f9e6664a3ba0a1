/*
 * A dialog whose two buttons share one listener class, told apart by a mode. The listener reaches
 * the presenter through this dialog. The presenter is held at activity scope, so it is the
 * instance the tooltip views already observe.
 */
package com.dorroria.europafmradio.ui.dialogs.tooltip

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorroria.europafmradio.databinding.DialogRepeatTooltipsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * From the settings: accept turns every tooltip on again (the dialog closes once that is saved),
 * cancel just closes it.
 */
class RepeatTooltipsDialog : DialogFragment() {

    /**
     * The presenter is resolved lazily on first access from the activity's ViewModel store, so it
     * outlives this dialog.
     */
    val presenter: Lazy<TooltipPresenter> = activityViewModel<TooltipPresenterImpl>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window?.setBackgroundDrawable(ColorDrawable(0))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated unattached; the DialogFragment attaches the returned root itself.
        val binding = DialogRepeatTooltipsBinding.inflate(inflater, container, false)
        // Mode 0 is accept, mode 1 is cancel.
        binding.acceptButton.setOnClickListener(RepeatTooltipsClickListener(this, 0))
        binding.cancelButton.setOnClickListener(RepeatTooltipsClickListener(this, 1))
        return binding.root
    }
}
