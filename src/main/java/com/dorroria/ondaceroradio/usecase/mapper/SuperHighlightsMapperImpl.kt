/*
 * Builds a SuperHighlightBO by copying the title, content and image URLs, position and both
 * colours straight from the DTO. Nothing is trimmed, validated or defaulted, so whatever values
 * the DTO holds pass through unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

class SuperHighlightsMapperImpl: SuperHighlightsMapper {

    override fun mapSuperHighlight(input: SuperHighlightDTO): SuperHighlightBO {
        return SuperHighlightBO(
            title = input.title,
            contentUrl = input.contentUrl,
            imageUrl = input.imageUrl,
            position = input.position,
            textColor = input.textColor,
            buttonColor = input.buttonColor
        )
    }
}
