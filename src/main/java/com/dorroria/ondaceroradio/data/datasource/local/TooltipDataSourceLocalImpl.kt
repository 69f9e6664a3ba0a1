/*
 * Converts between tooltip transfer objects and database records with the injected mapper, so
 * callers never handle database types; writes map before inserting, and reads map each emitted
 * record.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.data.mapper.TooltipMapper

import io.reactivex.Completable
import io.reactivex.Maybe

class TooltipDataSourceLocalImpl(
    private val db: TooltipScreenApiDB,
    private val mapper: TooltipMapper
): TooltipDataSourceLocal {

    override fun insert(tooltipScreen: TooltipScreenDTO): Completable {
        // The record is built before the insert Completable is created, so a mapper exception is
        // thrown here at call time instead of being delivered through the Completable.
        val screenDAO = mapper.toTooltipScreenDAO(tooltipScreen)
        return db.insert(screenDAO)
    }

    override fun getScreenTooltips(userName: String, screenId: Int): Maybe<TooltipScreenDTO> {
        // The mapping runs only when a record is emitted; an empty lookup stays empty and the
        // mapper is not called.
        return db.getScreenTooltips(userName, screenId).map {
            mapper.map(it)
        }
    }

}
