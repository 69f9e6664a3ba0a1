/*
 * Converts a program section DTO, mapping its optional image and its links through the injected
 * mappers and copying the other fields.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

class ProgramSectionMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
) : ProgramSectionMapper {

    /**
     * A missing image yields null, and each link becomes one mapped link in the same order.
     */
    override fun mapProgramSection(input: ProgramSectionDTO): ProgramSectionBO =
        with(input) {
            ProgramSectionBO(
                sectionId,
                title,
                description,
                image?.let { imageLinkMapper.mapImageLink(it) },
                links.map { linkMapper.mapLink(it) },
                shareUrl,
                programId
            )
        }
}
