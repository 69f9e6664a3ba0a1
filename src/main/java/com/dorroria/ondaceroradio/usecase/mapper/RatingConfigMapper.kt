/*
 * Declares conversion of rating configuration thresholds from DTO form; map forwards to
 * mapRatingConfig.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

interface RatingConfigMapper {
    fun mapRatingConfig(input: RatingConfigDTO): RatingConfigBO
    fun map(input: RatingConfigDTO): RatingConfigBO = mapRatingConfig(input)
}
