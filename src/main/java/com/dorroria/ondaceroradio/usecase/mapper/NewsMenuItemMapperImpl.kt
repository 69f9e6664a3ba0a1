/*
 * Maps a menu entry DTO to a NewsMenuItemBO, trimming the name and choosing its URL from the
 * entry's links.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO

class NewsMenuItemMapperImpl : NewsMenuItemMapper {

    override fun mapNewsMenuItem(input: NewsMenuItemDTO): NewsMenuItemBO {
        val id = input.id ?: EMPTY_STRING
        // The name is trimmed before defaulting, so " Sports " becomes "Sports".
        val name = input.name?.trim() ?: EMPTY_STRING
        val links = input.links ?: emptyList()
        // Uses the href of the first link whose rel is "self". The url stays null if there is no
        // such link or no links at all.
        val url = links.firstOrNull { it.rel == "self" }?.href
        val type = input.type ?: EMPTY_STRING
        return NewsMenuItemBO(
                id,
                name,
                url,
                type
        )
    }

}
