/*
 * Implements RatingEventMapper by copying ratingEvent, ratingDate, ratingEventId and userName
 * unchanged in both directions, with no validation or defaults.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO

class RatingEventMapperImpl : RatingEventMapper {

    override fun toRatingEventDAO(input: RatingEventDTO): RatingEventDAO {
        // The arguments are positional, so they depend on both constructors taking these four
        // fields in this order.
        return RatingEventDAO(
            input.ratingEvent,
            input.ratingDate,
            input.ratingEventId,
            input.userName
        )
    }

    override fun toRatingEventDTO(input: RatingEventDAO): RatingEventDTO {
        return RatingEventDTO(
            input.ratingEvent,
            input.ratingDate,
            input.ratingEventId,
            input.userName
        )
    }
}
