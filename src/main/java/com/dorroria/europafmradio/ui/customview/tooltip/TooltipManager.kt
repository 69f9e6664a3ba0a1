package com.dorroria.europafmradio.ui.customview.tooltip

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.shared.entity.TooltipScreenVO

/**
 * Manager for tooltips shown on top of a list of views to highlight a feature.
 *
 * `initializeManager2()` must be called with the views and the tooltips to show before calling
 * `startTooltips()`, otherwise an exception is thrown. `closeTooltips()` must be called before
 * initializing or starting again with new data.
 */
interface TooltipManager {

    /**
     * Initializes the manager with the necessary data.
     * @param tooltipScreen list of tooltips to be shown
     * @param views a list of the views the tooltips are showing on top of
     */
    fun initializeManager2(
        context: FragmentActivity?,
        presenter: TooltipPresenter,
        bindingRoot: ViewGroup,
        tooltipScreen: TooltipScreenVO,
        views: List<View>
    )

    /**
     * Starts showing the tooltips.
     */
    fun startTooltips(presenter: TooltipPresenter)

    /**
     * Returns the status of the tooltips.
     *
     * @return true if the tooltips have been started.
     */
    val isStarted: Boolean

    /**
     * Closes the tooltips by fading them out.
     */
    fun closeTooltips(animate: Boolean)

    /** Same as initializeManager2, under the name the live player calls. */
    fun initializeManager(
        context: FragmentActivity?,
        presenter: TooltipPresenter,
        bindingRoot: ViewGroup,
        tooltipScreen: TooltipScreenVO,
        views: List<View>
    ) = initializeManager2(context, presenter, bindingRoot, tooltipScreen, views)

    /** Same as startTooltips, under the name the audio player calls. */
    fun showTooltips(presenter: TooltipPresenter) = startTooltips(presenter)

    /** Closes the tooltips only while they are shown. */
    fun closeTooltipsIfShowing(animate: Boolean) {
        if (isStarted) closeTooltips(animate)
    }
}
