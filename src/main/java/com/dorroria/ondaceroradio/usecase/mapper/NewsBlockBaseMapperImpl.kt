/*
 * Builds a NewsBlockBaseBO from a block DTO. It replaces null text fields with EMPTY_STRING and
 * maps each block item through the injected item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO

class NewsBlockBaseMapperImpl(private val newsBlockItemMapper: NewsBlockItemMapper) : NewsBlockBaseMapper {


    override fun mapNewsBlock(input: NewsBlockBaseDTO): NewsBlockBaseBO {
        val id = input.id ?: EMPTY_STRING
        val frontId = input.frontId ?: EMPTY_STRING
        // A null blockItems list becomes an empty list, so callers receive a list rather than
        // null.
        val blockItems = input.blockItems?.map { newsBlockItemMapper.mapNewsBlockItem(it) }
                ?: emptyList()
        val url = input.url ?: EMPTY_STRING
        val title = input.title ?: EMPTY_STRING

        // The arguments go in constructor order: url and title come before blockItems, not in the
        // order they were read.
        return NewsBlockBaseBO(
                id,
                frontId,
                url,
                title,
                blockItems
        )
    }


}
