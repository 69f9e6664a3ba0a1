/*
 * Declares a contract for marking a list of screen tooltips as shown.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable

interface DisableAllTooltipsUseCase {
    fun disableAllTooltips(ids: ArrayList<Int>) : Completable
}
