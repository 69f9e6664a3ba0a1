/*
 * Declares a per-user read of rating events that may emit nothing, and a save of one event that
 * reports only completion.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO

import io.reactivex.Completable
import io.reactivex.Maybe

interface RatingEventRepository {
    fun getAllEvents(userName: String): Maybe<List<RatingEventDTO>>
    fun saveRatingEvent(ratingEvent: RatingEventDTO): Completable
}
