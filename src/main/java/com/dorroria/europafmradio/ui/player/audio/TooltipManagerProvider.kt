/*
 * Fetches a TooltipManager from the Koin scope of the given component on every call; Koin's
 * definition decides whether that is a shared or new instance.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.content.ComponentCallbacks
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class TooltipManagerProvider(
    private val callbacks: ComponentCallbacks,
) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get<TooltipManager>()
    }
}
