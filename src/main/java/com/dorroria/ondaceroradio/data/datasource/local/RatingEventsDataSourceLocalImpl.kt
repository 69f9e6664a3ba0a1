/*
 * Forwards rating event reads and inserts to the injected database object unchanged.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO

import io.reactivex.Completable
import io.reactivex.Maybe

class RatingEventsDataSourceLocalImpl(private val db: RatingEventApiDB): RatingEventsDataSourceLocal {

    override fun getAll(userName: String): Maybe<*> {
        return db.getAll(userName)
    }

    /**
     * The database object's Completable is returned directly, so any error from the insert reaches
     * the caller through it.
     */
    override fun insert(ratingEvent: RatingEventDAO): Completable {
        return db.insert(ratingEvent)
    }

}
