/*
 * Fades the binding's tooltip layout to full transparency, then calls closeTooltips through a
 * CallbackRunnable when the animation ends.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import com.dorroria.europafmradio.databinding.CustomviewTooltipBinding

class TooltipFadeOutRunnable constructor(private val binding: CustomviewTooltipBinding,
                                         private val closeTooltips: () -> Unit)
    : Runnable {

    override fun run() {
        binding.tooltipLayout.animate().alpha(0.0f).withEndAction(CallbackRunnable(closeTooltips)).start()
    }
}
