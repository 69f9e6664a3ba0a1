/*
 * Declares fetching the rating configuration as one RatingConfigBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

import io.reactivex.Single

interface GetRatingConfigUseCase {
    fun getRatingConfig(): Single<RatingConfigBO>
}
