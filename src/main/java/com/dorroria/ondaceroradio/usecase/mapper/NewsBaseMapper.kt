/*
 * Declares conversion of a news base DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO

interface NewsBaseMapper {

    fun mapNewsBase(input: NewsItemsBaseDTO): NewsItemBaseBO
    /**
     * Default alias that only delegates to mapNewsBase.
     */
    fun map(input: NewsItemsBaseDTO): NewsItemBaseBO = mapNewsBase(input)

}
