/*
 * Dialog that cannot be cancelled, with an accept button that runs acceptAction and a cancel
 * button that dismisses the dialog. onCreateDialog turns off cancellation and makes the window
 * transparent. onCreateView inflates the binding, and onViewCreated wires both buttons. showDialog
 * adds the fragment under the wifi-lost tag.
 */
package com.dorroria.europafmradio.ui.dialogs.connection

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorroria.europafmradio.databinding.DialogWifiLostBinding
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

/**
 * Dialog that cannot be cancelled, with an accept action (none in a dialog the fragment manager
 * rebuilds) and a cancel button that closes it.
 */
class WifiLostDialog(
    private val acceptAction: () -> Unit = {}
) : DialogFragment() {

    // Assigned in onCreateView, before onViewCreated reads it.
    private var binding: DialogWifiLostBinding? = null

    companion object {
        const val defaultInt = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        isCancelable = false
        // Color 0 is transparent, so only the inflated layout is seen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = DialogWifiLostBinding.inflate(layoutInflater)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Accept never dismisses the dialog itself. With the default empty lambda, a tap
            // changes nothing and the dialog stays until cancel is pressed.
            it.acceptButton.setOnClickListener { acceptAction.invoke() }
            // Because isCancelable is false, this dismiss is the dialog's only way to close unless
            // acceptAction closes it.
            it.cancelButton.setOnClickListener { dismiss() }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        try {
            // Exceptions from show are caught and logged, so the caller sees no failure and gets
            // no dialog.
            super.show(fragmentManager, ConnectionDialogTagEnum.WIFI_LOST_TAG.tag())
        } catch (e: Exception) {
            logError(this, e)
        }
    }
}
