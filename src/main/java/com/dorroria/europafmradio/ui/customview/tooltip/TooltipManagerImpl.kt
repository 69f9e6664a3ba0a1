/*
 * Runs a sequence of tooltips over a list of target views. initializeManager2 records each view's
 * on-screen rect and checks the count against the screen's tooltips. It also stores the root view
 * and creates one TooltipView. startTooltips shows the entry at currentIndex. showCurrentTooltip
 * re-attaches that view and posts a TooltipConfigRunnable with previous, next and dismiss lambdas,
 * which move currentIndex and call it again. closeTooltips fades the view out and hands the rest
 * to a TooltipActionRunnable. The initialized and started flags stop a second initialize or start,
 * which only log an error.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipManagerImpl() : TooltipManager {
    /**
     * Becomes true only when initializeManager2 finishes without throwing.
     */
    var initialized = false
    /**
     * Reading this before initialization, directly or through tooltips, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewRects: List<Rect>
    var tooltipScreen: TooltipScreenVO? = null
    var started = false
    /**
     * Index into both viewRects and tooltipScreen.tooltips. It is moved only by the previous and
     * next lambdas built in showCurrentTooltip.
     */
    var currentIndex = 0
    var wasPaused = false
    var presenterCallback: ((TooltipScreenEnum) -> Unit)? = null

    var bindingRoot: ViewGroup? = null
    var tooltipView: TooltipView? = null

    /** The target rects under the name the Koin module resets them with. */
    var tooltips: List<Rect>
        get() = viewRects
        set(value) { viewRects = value }

    /**
     * Initializes the manager with the necessary data.
     * @param tooltipScreen list of tooltips to be shown
     * @param views a list of the views the tooltips are showing on top of
     */
    override fun initializeManager2(
        context: FragmentActivity?,
        presenter: TooltipPresenter,
        bindingRoot: ViewGroup,
        tooltipScreen: TooltipScreenVO,
        views: List<View>
    ) {
        // With a null context the call does nothing at all, not even logging.
        context?.let {
            if (started || initialized) {
                logError(
                    this,
                    Exception(
                        "Error: must call `closeTooltips()` before initializing or starting " +
                                "with new data."
                    )
                )
            } else {
                this.tooltipScreen = tooltipScreen
                // Visible bounds come first. Then left and top are replaced by the on-screen
                // location while right and bottom stay. A view clipped at the top with visible top
                // 100 and screen top 80 ends up with top 80.
                viewRects = views.map {
                    val rect = Rect()
                    it.getGlobalVisibleRect(rect)

                    val globalVisibleRectLocations = IntArray(2)
                    it.getLocationOnScreen(globalVisibleRectLocations)

                    rect.left = globalVisibleRectLocations[0]
                    rect.top = globalVisibleRectLocations[1]

                    rect
                }
                // Throwing here leaves tooltipScreen and viewRects assigned while initialized
                // stays false.
                if (viewRects.size != tooltipScreen.tooltips.size) {
                    throw Exception("Error: `views` and " +
                            "`tooltipScreen.tooltips` must have same size.")
                }
                this.bindingRoot = bindingRoot
                presenterCallback = presenter::removePendingTooltip
                tooltipView = TooltipView(it)

                // Set last, so any throw above keeps the manager uninitialized.
                initialized = true
            }
        }
    }

    /**
     * Starts showing the tooltips.
     */
    override fun startTooltips(presenter: TooltipPresenter) {
        if (!started) {
            if (!initialized) {
                throw Exception("Error: must call `initializeManager()` first.")
            }
            // The first tooltip is shown before started is set. A throw inside showing leaves
            // started false.
            showCurrentTooltip()
            started = true
            if (wasPaused) {
                wasPaused = false
            }
        } else {
            logError(
                this,
                Exception(
                    "Error: must call `closeTooltips()` before initializing or starting " +
                            "with new data."
                )
            )
        }
    }

    /**
     * Returns the status of the tooltips.
     *
     * @return true if the tooltips have been started.
     */
    override val isStarted get() = started

    /**
     * Closes the tooltips by fading them out.
     */
    override fun closeTooltips(animate: Boolean) {
        // A null tooltipView skips the fade without error. Any exception is logged with the
        // initialization message.
        try {
            tooltipView?.run {
                // The end action receives the animate flag and this manager.
                animate()?.alpha(0f)
                    ?.withEndAction(TooltipActionRunnable(animate, this@TooltipManagerImpl))
                    ?.start()
            }
        } catch (e: Exception) {
            logError(
                this,
                Exception("Error: must call `initializeManager()` first.")
            )
        }
    }

    private fun showCurrentTooltip() {
        val binding = bindingRoot
        val context = binding?.context
        context?.let {

            // An index at or past the last rect closes all tooltips instead of showing one.
            if (currentIndex < viewRects.size) {
                tooltipView?.let {
                    // The view is detached from any parent first, since adding a view that already
                    // has a parent throws IllegalStateException.
                    val parent = it.parent
                    parent?.let {
                        (it as ViewGroup).removeView(tooltipView)
                    }
                    bindingRoot?.addView(it)
                }
                tooltipScreen?.let { screen ->
                    tooltipView?.let {
                        val totalTooltips = viewRects.size
                        val tooltipRect = viewRects[currentIndex]
                        // The index is copied because currentIndex changes when the lambdas run.
                        val index = currentIndex

                        // At index 0 this does nothing.
                        val previousTooltip =  {
                            if (currentIndex > 0) {
                                currentIndex--
                                showCurrentTooltip()
                            }
                        }

                        // The bound is the tooltip count. With 3 tooltips, next from index 2 sets
                        // 3, and the recursive call closes everything.
                        val nextTooltip = {
                            if (currentIndex < (tooltipScreen?.tooltips?.size ?:0)) {
                                currentIndex++
                                showCurrentTooltip()
                            }
                        }

                        val dismissTooltip = {
                            closeTooltips(false)
                        }

                        it.dismissCallback = dismissTooltip
                        // Configuration is posted to the view's queue, so it runs after the
                        // addView above.
                        it.post(
                            TooltipConfigRunnable(
                                it,
                                screen,
                                totalTooltips,
                                index,
                                tooltipRect,
                                previousTooltip,
                                nextTooltip,
                                dismissTooltip
                            )
                        )
                    }
                }
            } else {
                // Past the last tooltip: close them all
                closeTooltips(false)
            }
        }
    }

}
