/*
 * Declares conversion of an optional image link DTO, giving null for null input.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ImageLinkDTO
import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO

interface ImageLinkMapper {
    fun mapImageLink(dto: ImageLinkDTO?): ImageLinkBO?
}
