/*
 * Reads the rating configuration property from the repository and turns it into a RatingConfigBO
 * with the mapper, so callers receive business objects rather than repository data.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper

import io.reactivex.Single

class GetRatingConfigUseCaseImpl(private val propertyRepository : PropertyRepository, private val ratingConfigMapper : RatingConfigMapper) : GetRatingConfigUseCase {
    override fun getRatingConfig(): Single<RatingConfigBO> {
        return propertyRepository.getRatingConfigProperty()
            .map {
                ratingConfigMapper.map(it)
            }
    }

}
