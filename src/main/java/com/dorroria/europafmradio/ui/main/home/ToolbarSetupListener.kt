/*
 * For a non-null live item, finds the header's secondary button, label, progress and toolbar in
 * the fragment's view and stores them on the fragment. It then shows the item's title and starts
 * status observation and toolbar setup.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.LiveItemVO

class ToolbarSetupListener(private val fragment: HomeFragment) : (LiveItemVO?) -> Unit {

    override fun invoke(vo: LiveItemVO?) {
        if (vo != null) {
            val view = fragment.view
            if (view != null) {
                fragment.secondaryButton = view.findViewById(R.id.header_secondary_button)
                fragment.secondaryLabel = view.findViewById(R.id.header_secondary_label)
                fragment.secondaryProgress = view.findViewById(R.id.header_secondary_progress)
                fragment.toolbar = view.findViewById(R.id.header_toolbar)
                fragment.secondaryLabel?.text = vo.title
                fragment.observeStatusChange()
                fragment.setupToolbar()
            }
            // This runs even without a view, reusing any button stored by an earlier call.
            fragment.secondaryButton?.setOnClickListener(HomeClickListener(fragment, 1))
        }
    }

}
