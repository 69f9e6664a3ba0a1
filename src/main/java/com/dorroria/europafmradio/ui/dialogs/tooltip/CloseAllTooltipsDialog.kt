package com.dorroria.europafmradio.ui.dialogs.tooltip

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dorroria.europafmradio.databinding.DialogCloseAllTooltipsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Shown when a tooltip is closed again: accept turns every tooltip off (the dialog closes once that
 * is saved), cancel closes the tooltips now on screen. The presenter is the activity's, whose
 * repeat signal the tooltip views observe.
 */
class CloseAllTooltipsDialog : DialogFragment() {

    val presenter: Lazy<TooltipPresenter> = activityViewModel<TooltipPresenterImpl>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(0))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCloseAllTooltipsBinding.inflate(inflater, container, false)
        binding.acceptButton.setOnClickListener(CloseAllTooltipsClickListener(this, 0))
        binding.cancelButton.setOnClickListener(CloseAllTooltipsClickListener(this, 1))
        return binding.root
    }
}
