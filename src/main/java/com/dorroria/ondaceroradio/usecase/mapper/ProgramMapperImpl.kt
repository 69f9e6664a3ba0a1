/*
 * Builds a program business object from its DTO, handing links, images, contact data and tabs to
 * four injected mappers and copying the remaining fields as they are.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

class ProgramMapperImpl(
    private val contactDataMapper: ContactDataMapper,
    private val linkImageMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val programTabMapper: ProgramTabMapper
) : ProgramMapper {

    /**
     * Missing links become an empty list and missing images stay null; isFavorite starts false.
     */
    override fun mapProgram(input: ProgramDTO): ProgramBO = with(input) {
        // Tabs use mapNotNullTo, so a tab the tab mapper rejects is dropped instead of failing the
        // program; a null tabs list stays null, unlike links.
        ProgramBO(
            programId,
            name.trim(),
            type.value,
            links?.map { linkMapper.mapLink(it) } ?: emptyList(),
            false,
            presenters,
            image?.let { linkImageMapper.mapImageLink(it) },
            appImage?.let { linkImageMapper.mapImageLink(it) },
            rawImage?.let { linkImageMapper.mapImageLink(it) },
            url,
            contactDataMapper.toContactDataBO(contact),
            description,
            schedule,
            shareUrl,
            tabs?.mapNotNullTo(ArrayList()) { programTabMapper.mapProgramTab(it) }
        )
    }
}
