/*
 * Declares the one-way conversion of a RatingConfigBO into a RatingConfigVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.shared.entity.RatingConfigVO

interface RatingConfigMapper {

    fun toRatingConfigVO(input: RatingConfigBO): RatingConfigVO
}
