/*
 * Converts rating events both ways. The BO's event string becomes a RatingEventsEnum constant and
 * goes back through its name, while date, id and user name copy straight across.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum

class RatingEventMapperImpl : RatingEventMapper{

    override fun toRatingEventVO(input: RatingEventBO): RatingEventVO {
        // The string must equal a constant name exactly, or !! throws. The reverse direction
        // starts from a constant, so it cannot meet an unknown name.
        val ratingEventEnum = RatingEventsEnum.entries.firstOrNull {
            input.ratingEvent == it.name
        }!!
        return RatingEventVO(
            ratingEvent = ratingEventEnum,
            ratingDate = input.ratingDate,
            ratingEventId = input.ratingEventId,
            userName = input.userName
        )
    }

    override fun toRatingEventBO(input: RatingEventVO): RatingEventBO =
        with(input) {
            RatingEventBO(
                ratingEvent = ratingEvent.name,
                ratingDate = ratingDate,
                ratingEventId = ratingEventId,
                userName = userName
            )
        }
}
