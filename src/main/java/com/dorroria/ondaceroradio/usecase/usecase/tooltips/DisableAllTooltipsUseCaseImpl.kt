/*
 * Marks each listed screen's tooltip as shown: it loads the tooltip through
 * GetScreenTooltipUseCase, sets hasBeenShown to true and saves it through SaveTooltipUseCase.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable

class DisableAllTooltipsUseCaseImpl (private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
                                     private val saveTooltipUseCase: SaveTooltipUseCase) : DisableAllTooltipsUseCase {

    override fun disableAllTooltips(ids: ArrayList<Int>): Completable {
        // The per-id load-and-save chains run merged, so the Completable finishes only after every
        // id is saved, fails on the first error, and completes at once for an empty list.
        return ids.toObservable().flatMapCompletable {
            getScreenTooltipUseCase.getScreenTooltip(it).flatMapCompletable{
                it.hasBeenShown = true
                saveTooltipUseCase.saveTooltip(it)
            }
        }
    }
}
