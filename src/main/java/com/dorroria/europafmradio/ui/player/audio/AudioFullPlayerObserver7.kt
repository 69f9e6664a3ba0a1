/*
 * Decides whether the player tooltips appear when a tooltip screen event arrives. Each non-null
 * event cancels everything pending on mainHandler. Only a PLAYER_TOOLTIPS screen not yet shown
 * schedules a TooltipShowRunnable after one second; any other screen, or one already shown, closes
 * tooltips.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.utils.Event

class AudioFullPlayerObserver7(private val fragment: AudioFullPlayerFragment) :
    (Event<TooltipScreenVO?>) -> Unit {
    override fun invoke(eventTooltipScreenVO: Event<TooltipScreenVO?>) {
        with(fragment) {
            eventTooltipScreenVO.peekContent()?.let { tooltipVO ->
                mainHandler.removeCallbacksAndMessages(null)
                if (!tooltipVO.hasBeenShown) {
                    if (tooltipVO.tooltipScreen == TooltipScreenEnum.PLAYER_TOOLTIPS) {
                        mainHandler.postDelayed(
                            TooltipShowRunnable(
                                fragment = fragment,
                                tooltip = tooltipVO,
                            ),
                            1000L
                        )
                    } else {
                        signalLazy.value.closeTooltips(false)
                    }
                } else signalLazy.value.closeTooltips(false)
            }
        }
    }
}
