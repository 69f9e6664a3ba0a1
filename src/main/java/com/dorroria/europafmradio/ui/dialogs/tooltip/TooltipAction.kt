package com.dorroria.europafmradio.ui.dialogs.tooltip

import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.stationselector.StationSelectorPresenterImpl
import com.dorroria.shared.entity.TooltipScreenEnum
import io.reactivex.functions.Action
import timber.log.Timber

/**
 * Which cast runs depends on kind, so target must be of the type that kind expects, or run throws
 * ClassCastException.
 */
class TooltipAction(private val target: Any, private val kind: Int) : Action {

    override fun run() {
        when (kind){
            0 -> {
                (target as TooltipScreenEnum).apply {
                    Timber.tag("TooltipPresenter")
                    Timber.d("Tooltip saved as shown: $name")
                }
            }
            1 -> {
                (target as SignalPresenterImpl).stopSignal()
            }
            2 -> {
                (target as StationSelectorPresenterImpl).apply {
                    // The loading flag (the presenter's only Boolean stream) is only set while the
                    // presenter is not stopped.
                    if (!stopped) getLoading().value = true
                }
            }
            else -> {
                // Any kind other than 0–2 requires target to be a String.
                Timber.i("urlHits(${target as String}) called for audioPlayerVO")
            }
        }
    }
}
