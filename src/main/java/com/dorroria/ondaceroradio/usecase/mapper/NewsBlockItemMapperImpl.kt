/*
 * Maps one block item DTO to a NewsBlockItemBO, replacing nulls with defaults and mapping its
 * links through the injected link mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO

class NewsBlockItemMapperImpl(private val linkMapper: LinkMapper) : NewsBlockItemMapper {

    override fun mapNewsBlockItem(input: NewsBlockItemDTO): NewsBlockItemBO {
        val id = input.id ?: EMPTY_STRING
        val title = input.title ?: EMPTY_STRING
        val type = input.type ?: EMPTY_STRING
        // A missing count becomes 0.
        val count = input.count ?: 0
        // A null links list becomes an empty list. Otherwise each link is mapped one by one,
        // keeping the input order.
        val links = input.links?.map { linkMapper.mapLink(it) } ?: emptyList()

        return NewsBlockItemBO(
                id,
                title,
                type,
                count,
                links)

    }


}
