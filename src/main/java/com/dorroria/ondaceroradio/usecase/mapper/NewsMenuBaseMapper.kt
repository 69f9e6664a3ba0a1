/*
 * Declares conversion of a news menu DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO

interface NewsMenuBaseMapper {

    fun mapNewsMenu(input: NewsMenuBaseDTO): NewsMenuBaseBO
    /**
     * Default alias that only delegates to mapNewsMenu.
     */
    fun map(input: NewsMenuBaseDTO): NewsMenuBaseBO = mapNewsMenu(input)

}
