/*
 * Declares tooltip storage that works in transfer objects rather than database records: insert one
 * screen's tooltips, or read them back for a user and screen id.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

import io.reactivex.Completable
import io.reactivex.Maybe

interface TooltipDataSourceLocal {

    fun insert(tooltipScreen: TooltipScreenDTO): Completable

    fun getScreenTooltips(userName: String, screenId: Int): Maybe<TooltipScreenDTO>

}
