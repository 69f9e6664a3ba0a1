/*
 * Flattens a news item DTO into a NewsItemBO. It pulls URLs out of nested link objects and
 * defaults the required text fields.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO

class NewsItemMapperImpl : NewsItemMapper {

    override fun mapNewsItem(input: NewsItemDTO): NewsItemBO {
        val id = input.id ?: EMPTY_STRING
        // title and pretitle are passed through unchanged and may stay null.
        val title = input.title
        val preTitle = input.pretitle
        val link = input.link ?: EMPTY_STRING
        // Takes the URL from the nested image link. The result is EMPTY_STRING if either the link
        // or its url is null.
        val url = input.imageLink?.url ?: EMPTY_STRING
        // The audio href stays null when audiosLink is missing.
        val audioUrl = input.audiosLink?.href
        val type = input.type ?: EMPTY_STRING

        return NewsItemBO(
                id,
                title,
                preTitle,
                link,
                url,
                audioUrl,
                type
        )

    }

}
