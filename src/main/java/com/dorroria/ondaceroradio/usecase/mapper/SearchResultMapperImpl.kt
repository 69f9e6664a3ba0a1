/*
 * Maps a search section one item at a time through SearchItemMapper and copies the paging numbers
 * over unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO

class SearchResultMapperImpl(val searchItemMapper: SearchItemMapper) : SearchResultMapper {

    override fun mapResult(type: SearchTypeEnum, input: SearchResultDTO?): SearchResultBO {
        return if (input != null) {
            // Items the item mapper returns null for are dropped, so items.size can be smaller
            // than the copied size, for example 8 items against a size of 10.
            val items = input.items.map { searchItemMapper.mapSearchItem(type, it) }.filterNotNull()
            SearchResultBO(items, input.offset, input.size, input.totalElements)
        } else {
            // A missing section becomes an empty result with every count zero, so the caller gets
            // a non-null result either way.
            SearchResultBO(listOf(), 0, 0, 0)
        }
    }
}
