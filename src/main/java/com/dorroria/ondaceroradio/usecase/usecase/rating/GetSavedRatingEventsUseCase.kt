/*
 * Declares loading the stored rating events as one list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

import io.reactivex.Single

interface GetSavedRatingEventsUseCase {
    fun getSavedRatingEvents(): Single<List<RatingEventBO>>
}
