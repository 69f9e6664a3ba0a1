/*
 * Shows a connection error dialog that cannot be cancelled and has a single accept button. That
 * button runs the caller's acceptAction, or dismisses the dialog when none was given.
 * onCreateDialog turns off cancellation and makes the window transparent. onCreateView inflates
 * the binding that onViewCreated then wires. showDialog adds the fragment under the connection
 * error tag.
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
import com.dorroria.europafmradio.databinding.DialogConnectionErrorBinding
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

class ConnectionErrorDialog(
    val acceptAction: (() -> Unit)? = null
) : DialogFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it, so the let block there has a
     * binding.
     */
    private var binding: DialogConnectionErrorBinding? = null

    companion object {
        const val defaultInt = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        isCancelable = false
        // Color 0 is fully transparent, so only the inflated layout's own shape is seen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = DialogConnectionErrorBinding.inflate(layoutInflater)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // Closing is left to acceptAction; with none given the tap dismisses the dialog.
            it.acceptButton.setOnClickListener {
                // invoke returns Unit, which is never null, so dismiss runs only when acceptAction
                // is null, as in a dialog the fragment manager rebuilds through the no-argument
                // constructor.
                acceptAction?.invoke() ?: dismiss()
            }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // show can throw, for example after the host has saved its state; the exception is logged,
        // and the dialog is simply not shown.
        try {
            super.show(fragmentManager, ConnectionDialogTagEnum.CONNECTION_ERROR_TAG.tag())
        } catch (e: Exception) {
            logError(this, e)
        }
    }
}
