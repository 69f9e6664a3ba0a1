/*
 * Copies the cover's news, programs, podcast and newsletter URLs and its highlights unchanged into
 * the business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

class PropertyCoverMapperImpl() : PropertyCoverMapper {

    override fun mapPropertyCover(input: PropertyCoverDTO): PropertyCoverBO = with(input) {
        PropertyCoverBO(newsUrl, programsUrl, podcastUrl, newsletterUrl, highlights)
    }
}
