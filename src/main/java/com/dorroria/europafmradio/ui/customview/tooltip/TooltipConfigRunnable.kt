/*
 * Fills one TooltipView page for the tooltip at position index out of count in screen. It installs
 * a TooltipTouchConsumer, wires the navigation and close buttons to the given callbacks, and shows
 * or hides those buttons by position. It also sets the title, image, text and progress label. The
 * shadow then gets a hole at viewCoordinates, and a SetCustomViewRunnable is posted to the root
 * view so it runs after the current pass. Index must lie within screen.tooltips, or the lookups
 * throw a bounds error.
 */
package com.dorroria.europafmradio.ui.customview.tooltip

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.dorroria.europafmradio.R
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipConfigRunnable constructor(private val tooltipView: TooltipView,
                                        private val screen: TooltipScreenVO,
                                        private val count: Int,
                                        private val index: Int,
                                        private val viewCoordinates: Rect,
                                        private val previousTooltip: () -> Unit,
                                        private val nextTooltip: () -> Unit,
                                        private val closeTooltips: () -> Unit)
    : Runnable {

    override fun run() {
        tooltipView.setOnTouchListener(TooltipTouchConsumer())

        tooltipView.binding?.apply {
            // Botones de cierre de un tooltip, siguiente y anterior.
            val nextButton = tooltipNextButton
            val closeBottomButton = tooltipCloseButton
            // The next button and the bottom close button both call nextTooltip through action 0,
            // which clears the shadow hole before calling back.
            nextButton.setOnClickListener(TooltipClickListener(tooltipView,
                callback = nextTooltip))
            closeBottomButton.setOnClickListener(TooltipClickListener(tooltipView,
                callback = nextTooltip))

            val previousButton = tooltipPreviousButton
            // Action 1 also clears the hole before calling previousTooltip.
            previousButton.setOnClickListener(TooltipClickListener(tooltipView,
                previousTooltip, 1))

            val closeTopButton = tooltipCloseIcon
            // Action 2 takes TooltipClickListener's close path. If a tooltip was closed before, it
            // shows CloseAllTooltipsDialog. Otherwise it stores that flag and posts a fade-out of
            // this binding, which calls closeTooltips when the animation ends.
            closeTopButton.setOnClickListener(TooltipClickListener(tooltipView,
                callback = { tooltipView.rootView.post(TooltipFadeOutRunnable(this, closeTooltips)) },
                action = 2
            ))

            val placeHolderContainer = tooltipNavigation
            val indexTextView = tooltipIndex
            // Se gestionan los botones de cierre y siguiente.
            when (index) {
                // Buttons by position, with count 3 as an example: index 0 shows only next, index
                // 1 shows previous and next, and index 2 shows previous and the bottom close. With
                // count 1, index 0 matches this first branch, so the count - 1 branch never runs
                // for a single tooltip.
                0 -> {
                    if (count == 1) {
                        // Si el número de tooltips (count) es 1, no mostramos el índice y
                        // mostramos el botón de cerrar
                        indexTextView.visibility = View.GONE
                        // INVISIBLE, unlike GONE, keeps the button's layout space.
                        nextButton.visibility = View.INVISIBLE
                        closeBottomButton.visibility = View.VISIBLE
                    } else {
                        indexTextView.visibility = View.VISIBLE
                        nextButton.visibility = View.VISIBLE
                        closeBottomButton.visibility = View.INVISIBLE
                    }

                    previousButton.visibility = View.GONE
                    // With no previous button, the navigation row is aligned to the start; later
                    // pages centre it.
                    placeHolderContainer.gravity = Gravity.START
                }
                count - 1 -> {
                    previousButton.visibility = View.VISIBLE
                    placeHolderContainer.gravity = Gravity.CENTER
                    nextButton.visibility = View.INVISIBLE
                    closeBottomButton.visibility = View.VISIBLE
                }
                else -> {
                    previousButton.visibility = View.VISIBLE
                    placeHolderContainer.gravity = Gravity.CENTER
                    nextButton.visibility = View.VISIBLE
                    closeBottomButton.visibility = View.INVISIBLE
                }
            }

            //título
            screen.tooltips[index].title?.let {
                tooltipTitle.text = it
                tooltipTitle.visibility = View.VISIBLE
            } ?: run { tooltipTitle.visibility = View.GONE }

            // Imagen
            screen.tooltips[index].drawable?.let {
                tooltipImage.apply {
                    // The drawable value is turned into a resource id with toInt and resolved with
                    // the image view's own context.
                    setImageDrawable(ContextCompat.getDrawable(context, it.toInt()))
                    visibility = View.VISIBLE
                }
            } ?: run {
                tooltipImage.visibility = View.GONE
            }

            // Texto
            val description = screen.tooltips[index].text
            // Unlike the title and image, the text has no visibility toggle and is always set.
            tooltipText.text = description

            // Indexador de tip actual y total
            val tooltipProgress: String = indexTextView.context.getString(
                R.string.tooltip_index_format, (index + 1).toString(), count.toString())
            // The label is 1-based: index 0 with count 3 passes "1" and "3" to
            // tooltip_index_format.
            indexTextView.text = String.format(tooltipProgress)

            // Vista shadow device que crea el agujero del tooltip.
            tooltipShadow?.setHoleViewCoordinates(viewCoordinates)

            // Se publica en el rootView para ejecutarse tras el layout actual.
            tooltipView.rootView.post(SetCustomViewRunnable(tooltipView, viewCoordinates, this))
        }
    }
}
