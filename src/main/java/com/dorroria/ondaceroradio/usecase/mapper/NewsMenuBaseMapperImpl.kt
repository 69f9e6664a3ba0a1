/*
 * Builds a NewsMenuBaseBO from the menu DTO, keeping only the news-list entries and mapping each
 * through the injected item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO

class NewsMenuBaseMapperImpl(private val newsMenuItemMapper: NewsMenuItemMapper) : NewsMenuBaseMapper {

    override fun mapNewsMenu(input: NewsMenuBaseDTO): NewsMenuBaseBO {
        // Keeps only entries typed TYPE_NEWS_LIST or TYPE_NEWS_LOCAL_LIST. A null menu yields an
        // empty list.
        val items = input.menu?.filter { it.type == "TYPE_NEWS_LIST" || it.type == "TYPE_NEWS_LOCAL_LIST" }?.map {
            newsMenuItemMapper.mapNewsMenuItem(it)
        } ?: emptyList()

        return NewsMenuBaseBO(
                items)
    }

    companion object {

    }

}
