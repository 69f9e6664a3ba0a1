/*
 * Declares conversion both ways between RatingEventDTO and RatingEventDAO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO

interface RatingEventMapper {

    fun toRatingEventDAO(input: RatingEventDTO): RatingEventDAO

    fun toRatingEventDTO(input: RatingEventDAO): RatingEventDTO
}
