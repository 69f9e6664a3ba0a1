/*
 * Error dialog that cannot be cancelled and can replace its text with a message from the caller.
 * Its accept button runs acceptAction, or dismisses the dialog when none was given. onViewCreated
 * wires the binding inflated in onCreateView. showDialog adds the fragment with the same tag as
 * ConnectionErrorDialog, so a lookup by that tag may find either dialog.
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
import com.dorroria.europafmradio.databinding.DialogGeoblockErrorBinding
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

class GeoblockErrorDialog(
    private val message: String? = null,
    val acceptAction: (() -> Unit)? = null
) : DialogFragment() {

    /**
     * Filled in onCreateView, which the fragment calls before onViewCreated, so the let block
     * there finds a binding.
     */
    private var binding: DialogGeoblockErrorBinding? = null

    companion object {
        const val defaultInt = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Back press and outside taps are ignored, so acceptAction decides whether the dialog
        // closes; with none, the accept button closes it.
        isCancelable = false
        // Color 0 is fully transparent, leaving the layout's own background as the visible dialog
        // shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = DialogGeoblockErrorBinding.inflate(layoutInflater)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.acceptButton.setOnClickListener {
                // The Unit from invoke is never null, so the elvis branch runs only when there is
                // no action.
                acceptAction?.invoke() ?: dismiss()
            }
            // A null message, as after the fragment manager rebuilds the dialog, keeps the text
            // set in the layout.
            message?.let { disconnectMessage -> it.disconnectText.text = disconnectMessage }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        try {
            // Any exception from show is logged rather than thrown, so a failed show leaves the
            // caller running without a dialog.
            super.show(fragmentManager, ConnectionDialogTagEnum.CONNECTION_ERROR_TAG.tag())
        } catch (e: Exception) {
            logError(this, e)
        }
    }
}
