/*
 * Shows a non-cancelable dialog with a transparent window, binds its inflated layout by hand, and
 * wires the accept and close views to NegativeRatingClickListener. onCreateView must finish before
 * onViewCreated, because listeners are attached only when binding is set. dismiss sets binding to
 * null before the fragment dismisses itself.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.dorroria.europafmradio.databinding.DialogRatingNegativeBinding

class RatingNegativeDialog : DialogFragment() {

    /**
     * Set in onCreateView and set back to null in dismiss; outside that span it is null, so
     * callers must check it.
     */
    var binding: DialogRatingNegativeBinding? = null

    override fun dismiss() {
        binding = null
        super
                .dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            super
                    .onCreateDialog(savedInstanceState)
                    .apply {
                        // Turns off cancelling by back press or outside touch, so the dialog
                        // closes only through the listeners' dismiss calls.
                        this@RatingNegativeDialog.isCancelable = false
                        // A transparent window background means only the inflated layout is drawn.
                        window
                                ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, so its root gets no layout params from a
        // container.
        val view = layoutInflater
                .inflate(2131558479, null, false)
        // Every required child view must be present; the id of the first missing one is reported
        var missingId = 2131362727
        // The first and last lookups only check that the view exists; those views are not kept in
        // the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362727) != null) {
            missingId = 2131362732
            val acceptButton = ViewBindings.findChildViewById<TextView>(view, 2131362732)
            if (acceptButton != null) {
                missingId = 2131362733
                val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131362733)
                if (closeButton != null) {
                    missingId = 2131362734
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362734) != null) {
                        // The cast requires the layout root to be a RelativeLayout; any other root
                        // throws ClassCastException.
                        val root = view as RelativeLayout
                        binding = DialogRatingNegativeBinding(root, acceptButton, closeButton)
                        return root
                    }
                }
            }
        }
        val resourceName = view
                .resources
                .getResourceName(missingId)
        // For example, if the close view is absent, missingId still holds the close view's id when
        // the nested checks stop, and that id's resource name goes into the message.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super
                .onViewCreated(view, savedInstanceState)
        binding?.let {
            it
                    .acceptButton
                    .setOnClickListener(NegativeRatingClickListener(this, 0))
            it
                    .closeButton
                    .setOnClickListener(NegativeRatingClickListener(this, 1))
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
