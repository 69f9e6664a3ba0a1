/*
 * Declares a contract for resetting a list of screen tooltips to unshown.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable

interface EnableAllTooltipsUseCase {
    fun enableAllTooltips(ids: ArrayList<Int>) : Completable
}
