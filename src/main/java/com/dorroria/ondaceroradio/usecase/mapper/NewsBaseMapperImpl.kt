/*
 * Builds a NewsItemBaseBO from a news base DTO, passing specials and items to the injected mappers
 * and using defaults for missing parts.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO

class NewsBaseMapperImpl(private val newsSpecialMapper: NewsSpecialMapper,
                         private val newsItemMapper: NewsItemMapper) : NewsBaseMapper {

    override fun mapNewsBase(input: NewsItemsBaseDTO): NewsItemBaseBO {
        val id = input.id ?: EMPTY_STRING
        // A null specials list becomes an empty list.
        val specials = input.specials?.map { newsSpecialMapper.mapNewsSpecial(it) } ?: emptyList()
        // Keeps only items whose type is exactly NONE, AUDIO or VIDEO, and drops any other type,
        // including null. A null item list yields an empty mutable list.
        val items = input.items?.filter {
            it.type == "NONE" || it.type == "AUDIO" || it.type == "VIDEO"
        }?.map {
            newsItemMapper.mapNewsItem(it)
        }?.toMutableList() ?: mutableListOf()

        return NewsItemBaseBO(
            id,
            specials,
            items
        )
    }


    companion object {

    }
}
