/*
 * Declares saving a tooltip screen and reading one per screen and user. The read is typed as the
 * RxJava switch-if-empty operator rather than a plain Single.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

import io.reactivex.Completable
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

interface TooltipRepository {
    fun saveTooltipScreen(tooltipScreen: TooltipScreenDTO): Completable
    fun getScreenTooltips(screenId: Int, userName: String): MaybeSwitchIfEmptySingle<TooltipScreenDTO>
}
