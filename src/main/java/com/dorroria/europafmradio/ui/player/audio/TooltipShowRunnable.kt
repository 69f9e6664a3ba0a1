/*
 * Deferred task that sets up the tooltip manager over the player's root view, passing the
 * sleep-mode, car and live buttons, and then starts the tooltips.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.ViewGroup
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipShowRunnable(val fragment: AudioFullPlayerFragment, val tooltip: TooltipScreenVO) : Runnable {

    override fun run() {
        val binding = this.fragment.binding
        // If the view binding is gone by the time this runs, no tooltips are shown and nothing is
        // retried.
        if (binding != null) {
            val tooltipManager = this.fragment.signalLazy.value as TooltipManager
            tooltipManager.initializeManager2(
                    this.fragment.activity,
                    this.fragment.tooltipPresenterLazy.value as TooltipPresenter,
                    binding.root as ViewGroup,
                    this.tooltip,
                    listOf(binding.buttonFragmentPlayerSleepMode, binding.buttonFragmentPlayerEnableCar, binding.buttonFragmentPlayerLive)
            )
            // The same lazily created presenter instance is passed to both the setup call and the
            // start call.
            tooltipManager.startTooltips(this.fragment.tooltipPresenterLazy.value as TooltipPresenter)
        }
    }
}
