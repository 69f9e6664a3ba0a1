/*
 * Declares storing one rating event, signalling only completion or failure.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

import io.reactivex.Completable

interface SaveRatingEventUseCase {
    fun saveRatingEvent(ratingEvent: RatingEventBO): Completable
}
