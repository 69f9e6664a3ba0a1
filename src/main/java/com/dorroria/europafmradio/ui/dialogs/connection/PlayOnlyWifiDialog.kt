/*
 * Two-button dialog that cannot be cancelled. Accept runs acceptAction or closes the dialog;
 * cancel runs cancelAction only. onViewCreated wires the binding created in onCreateView.
 * showDialog adds the fragment under the play-only-wifi tag and logs any failure.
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
import com.dorroria.europafmradio.databinding.DialogPlayOnlyWifiBinding
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum

/**
 * Either action may be null, as in a dialog the fragment manager rebuilds. Accept with no action
 * dismisses the dialog; otherwise neither button dismisses it itself.
 */
class PlayOnlyWifiDialog(
    private val acceptAction: (() -> Unit)? = null,
    private val cancelAction: (() -> Unit)? = null
) : DialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private var binding: DialogPlayOnlyWifiBinding? = null

    companion object {
        const val defaultInt = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // With cancellation off, back presses and outside taps do nothing, so the two buttons and
        // their actions are the only ways out.
        isCancelable = false
        // A transparent window background, so the layout draws the visible shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = DialogPlayOnlyWifiBinding.inflate(layoutInflater)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // invoke yields Unit, which is never null, so dismiss is reached only when
            // acceptAction is null.
            it.acceptButton.setOnClickListener { acceptAction?.invoke() ?: dismiss() }
            // With a null cancelAction, the tap does nothing and the dialog stays open.
            it.cancelButton.setOnClickListener { cancelAction?.invoke() }
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        try {
            // A failing show, such as one after the host has saved its state, is logged instead of
            // crashing.
            super.show(fragmentManager, ConnectionDialogTagEnum.PLAY_ONLY_WIFI_TAG.tag())
        } catch (e: Exception) {
            logError(this, e)
        }
    }
}
