/*
 * Copies image link title and URL, replacing a null alt text with an empty string; null input
 * gives null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ImageLinkDTO
import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO

class ImageLinkMapperImpl : ImageLinkMapper {
    override fun mapImageLink(dto: ImageLinkDTO?) = dto?.run { ImageLinkBO(alt ?: "", title, url) }
}
