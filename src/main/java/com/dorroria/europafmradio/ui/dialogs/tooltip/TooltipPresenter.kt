package com.dorroria.europafmradio.ui.dialogs.tooltip

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.utils.Event

/**
 * Tooltip tour of a screen: which tooltips are still pending, and closing or repeating all of them.
 */
interface TooltipPresenter {

    fun removePendingTooltip(tooltip: TooltipScreenEnum)

    fun checkPendingTooltipScreen(tooltip: TooltipScreenEnum, tooltipResources: List<TooltipVO>)

    /** The screens ask for their tooltips under this name. */
    fun showTooltips(tooltip: TooltipScreenEnum, tooltipResources: List<TooltipVO>) =
        checkPendingTooltipScreen(tooltip, tooltipResources)

    val closeAllLiveData: MutableLiveData<Event<TooltipScreenVO>>

    val repeatLiveData: MutableLiveData<Boolean>

    fun enableAllTooltips(completion: () -> Unit)

    fun disableAllTooltips(completion: () -> Unit)

    fun closeAllTooltips()
}
