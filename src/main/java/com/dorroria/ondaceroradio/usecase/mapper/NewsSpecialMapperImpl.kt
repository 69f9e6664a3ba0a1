/*
 * Maps a news special DTO to a NewsSpecialBO and passes its image to the injected image link
 * mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsSpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO

class NewsSpecialMapperImpl(private val imageLinkMapper: ImageLinkMapper) : NewsSpecialMapper {


    override fun mapNewsSpecial(input: NewsSpecialDTO): NewsSpecialBO {
        // id and link default to EMPTY_STRING, while title and pretitle pass through and may be
        // null.
        return NewsSpecialBO(
                input.id ?: EMPTY_STRING,
                input.title,
                input.pretitle,
                input.link ?: EMPTY_STRING,
                imageLinkMapper.mapImageLink(input.image))
    }


}
