/*
 * Declares conversion of a news block DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO

interface NewsBlockBaseMapper {

    fun mapNewsBlock(input: NewsBlockBaseDTO): NewsBlockBaseBO
    /**
     * Default alias that only delegates to mapNewsBlock.
     */
    fun map(input: NewsBlockBaseDTO): NewsBlockBaseBO = mapNewsBlock(input)

}
