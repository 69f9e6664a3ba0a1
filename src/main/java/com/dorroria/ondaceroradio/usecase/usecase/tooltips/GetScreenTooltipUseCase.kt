/*
 * Declares a contract for loading one screen's tooltip state as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

import io.reactivex.Single

interface GetScreenTooltipUseCase {
    fun getScreenTooltip(screenId: Int): Single<TooltipScreenBO>
}
