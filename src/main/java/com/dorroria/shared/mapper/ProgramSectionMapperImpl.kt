/*
 * Builds a ProgramSectionVO from a ProgramSectionBO, using the injected mappers for the image and
 * links and copying the rest.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.shared.entity.ProgramSectionVO

class ProgramSectionMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
) : ProgramSectionMapper {

    override fun toProgramSectionVO(input: ProgramSectionBO): ProgramSectionVO =
        with(input) {
            // title becomes name, and a null description or programId becomes an empty string. A
            // null image stays null and skips the image mapper.
            ProgramSectionVO(
                sectionId = sectionId,
                name = title,
                description = description.orEmpty(),
                image = image?.let { imageLinkMapper.mapImageLink(it) },
                links = links.map { linkMapper.mapLink(it) },
                shareUrl = shareUrl,
                programId = programId.orEmpty(),
                isFavorite = isFavorite
            )
        }
}
