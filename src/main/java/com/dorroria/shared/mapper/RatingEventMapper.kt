/*
 * Declares conversion in both directions between RatingEventBO and RatingEventVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.shared.entity.RatingEventVO

interface RatingEventMapper {

    fun toRatingEventVO(input: RatingEventBO): RatingEventVO

    fun toRatingEventBO(input: RatingEventVO): RatingEventBO

}
