/*
 * Resets each listed screen's tooltip to unshown: it loads the tooltip through
 * GetScreenTooltipUseCase, sets hasBeenShown to false and saves it through SaveTooltipUseCase,
 * mirroring DisableAllTooltipsUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable

class EnableAllTooltipsUseCaseImpl (private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
                                    private val saveTooltipUseCase: SaveTooltipUseCase) : EnableAllTooltipsUseCase {

    override fun enableAllTooltips(ids: ArrayList<Int>): Completable {
        // The per-id chains run merged, so any failure errors the whole Completable, and an empty
        // list completes immediately.
        return ids.toObservable().flatMapCompletable {
            getScreenTooltipUseCase.getScreenTooltip(it).flatMapCompletable{
                it.hasBeenShown = false
                saveTooltipUseCase.saveTooltip(it)
            }
        }
    }
}
