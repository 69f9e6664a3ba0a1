/*
 * Declares a contract for persisting one screen's tooltip state as a Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

import io.reactivex.Completable

interface SaveTooltipUseCase {
    fun saveTooltip(tooltipScreen: TooltipScreenBO): Completable
}
