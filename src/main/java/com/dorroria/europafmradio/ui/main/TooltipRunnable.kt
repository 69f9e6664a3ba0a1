/*
 * Starts the activity's tooltip sequence, anchored on three views in this order: the profile view
 * inside the fragment container, the settings tab in the bottom navigation, and the search view.
 * The manager is initialized with the decor root view as its container and is then started with
 * the same presenter. If the search view is null or either of the other anchors cannot be found,
 * nothing is initialized or started.
 */
package com.dorroria.europafmradio.ui.main

import android.view.View
import android.view.ViewGroup
import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipRunnable(
    private val activity: MainActivity,
    private val tooltip: TooltipScreenVO
) : Runnable {

    override fun run() {
        with(activity) {
            val _binding = binding
            val tooltipManager = tooltipManager
            activity.searchView?.let {
                tooltipManager.initializeManager2(
                    activity,
                    tooltipPresenter,
                    activity.window.peekDecorView().rootView as ViewGroup,
                    tooltip,
                    listOf(
                        activity.findViewById<ViewGroup>(R.id.fragment_container)
                            ?.findViewById<View>(R.id.profile) ?: return,
                        _binding.bottomNavigationViewMainMenu
                            .findViewById<View>(R.id.menu_settings) ?: return,
                        it
                    )
                )
                tooltipManager.startTooltips(tooltipPresenter)
            }
        }
    }
}
