/*
 * Declares conversion of a single news block item DTO into its business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO

interface NewsBlockItemMapper {

    fun mapNewsBlockItem(input: NewsBlockItemDTO): NewsBlockItemBO

}
