/*
 * Converts rating events in both directions, copying event, date, id and user name positionally.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

class RatingEventMapperImpl : RatingEventMapper {

    override fun mapRatingEvent(input: RatingEventDTO): RatingEventBO = with(input) {
        RatingEventBO(
            ratingEvent,
            ratingDate,
            ratingEventId,
            userName
        )
    }

    /**
     * The user name must be set on the business object, because the non-null assertion throws
     * otherwise.
     */
    override fun mapRatingEventToDto(input: RatingEventBO): RatingEventDTO = with(input) {
        RatingEventDTO(
            ratingEvent,
            ratingDate,
            ratingEventId,
            userName!!
        )
    }
}
