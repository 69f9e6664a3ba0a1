/*
 * Declares two-way conversion of a rating event between its DTO and its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

interface RatingEventMapper {
    fun mapRatingEvent(input: RatingEventDTO): RatingEventBO
    fun mapRatingEventToDto(input: RatingEventBO): RatingEventDTO
}
