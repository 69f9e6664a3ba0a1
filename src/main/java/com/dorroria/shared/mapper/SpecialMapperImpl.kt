/*
 * Builds a SpecialVO by copying the name and passing both image and rawImage through the injected
 * image link mapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SpecialBO
import com.dorroria.shared.entity.SpecialVO

class SpecialMapperImpl(private val imageLinkMapper: ImageLinkMapper) : SpecialMapper {
    override fun toSpecialVO(input: SpecialBO): SpecialVO =
        SpecialVO(
            name = input.name,
            image = imageLinkMapper.mapImageLink(input.image),
            rawImage = imageLinkMapper.mapImageLink(input.rawImage)
        )
}
