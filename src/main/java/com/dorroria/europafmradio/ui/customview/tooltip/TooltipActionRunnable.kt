/*
 * Ends a tooltip sequence. If the user has not read the tooltips, it reports the shown screen
 * through the manager's presenterCallback. It then removes every TooltipView child of the
 * manager's root and resets the manager's fields so a later sequence starts again from index 0.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import androidx.core.view.children
import com.dorroria.shared.entity.TooltipScreenEnum

class TooltipActionRunnable(private val hasUserReadTooltips: Boolean,
                            private val tooltipManager: TooltipManagerImpl)
    : Runnable {
    override fun run() {
        if (!hasUserReadTooltips) {
            tooltipManager.tooltipScreen?.let { tooltipScreenVO ->
                when(tooltipScreenVO.tooltipScreen){
                    // The player and live-player screens are reported together, so the callback
                    // gets both values whichever of the two was shown.
                    TooltipScreenEnum.PLAYER_TOOLTIPS,
                    TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS -> {
                        //se envía la información de los 2 tooltips al presenter
                        tooltipManager.presenterCallback?.invoke(TooltipScreenEnum.PLAYER_TOOLTIPS)
                        tooltipManager.presenterCallback?.invoke(TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS)
                    }
                    else -> {
                        tooltipManager.presenterCallback?.invoke(tooltipScreenVO.tooltipScreen)
                    }
                }
            }
        }
        tooltipManager.apply {
            //borramos las vistas hijas del tooltip. De esta forma nos aseguramos que no quedan
            //restos del tooltip anterior
            bindingRoot?.children?.filter { it is TooltipView }?.toList()?.forEach {
                bindingRoot?.removeView(it)
            }
            tooltipView = null
            // With presenterCallback cleared here, a second run reports nothing.
            presenterCallback = null
            viewRects = emptyList()
            initialized = false
            started = false
            wasPaused = true
            currentIndex = 0
        }
    }
}
