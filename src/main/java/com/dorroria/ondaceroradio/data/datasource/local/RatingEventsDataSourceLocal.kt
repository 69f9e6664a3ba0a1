/*
 * Declares local storage for rating events: read one user's events as an untyped Maybe, or insert
 * a single event.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface RatingEventsDataSourceLocal {

    fun getAll(userName: String): Maybe<*>

    fun insert(ratingEvent: RatingEventDAO): Completable
}
