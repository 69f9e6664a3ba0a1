/*
 * Builds a ProgramVO from a ProgramBO. It copies the plain fields and hands links, the three
 * images, contact data and tabs to injected mappers before the single constructor call.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.ImageLinkVO
import com.dorroria.shared.entity.ProgramVO

class ProgramMapperImpl(
    private val contactDataMapper: ContactDataMapper,
    private val linkImageMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val programTabMapper: ProgramTabMapper
) : ProgramMapper {

    override fun toProgramVO(input: ProgramBO): ProgramVO {
        val linksVO = input.links.map {
            linkMapper.mapLink(it)
        }
        // The same image mapper handles image, appImage and rawImage, and each of its results may
        // be null.
        val imageVO: ImageLinkVO? = linkImageMapper.mapImageLink(input.image)
        val appImageVO: ImageLinkVO? = linkImageMapper.mapImageLink(input.appImage)
        val rawImageVO: ImageLinkVO? = linkImageMapper.mapImageLink(input.rawImage)
        // A missing contact stays null and never reaches the contact mapper.
        val contactVO = input.contact?.let { contactDataMapper.map(it) }

        // Null tabs become an empty list. Tabs for which the tab mapper returns null are dropped,
        // so the resulting list holds no nulls.
        val programTabs = input.tabs?.mapNotNull { programTabMapper.toProgramTabVO(it) } ?: emptyList()

        return ProgramVO(
            programId = input.programId,
            name = input.name,
            type = input.type,
            links = linksVO,
            presenters = input.presenters,
            image = imageVO,
            appImage = appImageVO,
            rawImage = rawImageVO,
            url = input.url,
            contact = contactVO,
            description = input.description,
            schedule = input.schedule,
            shareUrl = input.shareUrl,
            tabs = programTabs,
            isFavorite = input.isFavorite
        )
    }
}
