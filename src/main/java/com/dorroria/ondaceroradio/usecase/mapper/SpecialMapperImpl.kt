/*
 * Builds a SpecialBO from a SpecialDTO: the name is trimmed, and the raw image and the image are
 * each passed separately through the injected ImageLinkMapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.SpecialBO

class SpecialMapperImpl(
    val imageLinkMapper: ImageLinkMapper
) : SpecialMapper {

    override fun mapSpecial(input: SpecialDTO): SpecialBO {
        return SpecialBO(
            name = input.name.trim(),
            rawImage = imageLinkMapper.mapImageLink(input.rawImage),
            image = imageLinkMapper.mapImageLink(input.image)
        )
    }

}
