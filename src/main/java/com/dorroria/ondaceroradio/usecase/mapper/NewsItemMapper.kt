/*
 * Declares conversion of a single news item DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO

interface NewsItemMapper {

    fun mapNewsItem(input: NewsItemDTO): NewsItemBO

}
