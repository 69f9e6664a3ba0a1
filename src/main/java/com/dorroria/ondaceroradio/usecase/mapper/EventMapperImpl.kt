/*
 * Builds an event business object from its DTO, copying scalar fields and delegating links and
 * both images to the injected link and image mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.EventDTO
import com.dorroria.ondaceroradio.usecase.entity.EventBO

class EventMapperImpl(
        private val imageLinkMapper: ImageLinkMapper,
        private val linkMapper: LinkMapper,
) : EventMapper {
    override fun mapEvent(input: EventDTO) =
            EventBO(
                    eventId = input.eventId,
                    name = input.name,
                    type = input.type,
                    links = input.links?.map(linkMapper::mapLink),
                    image = imageLinkMapper.mapImageLink(input.image),
                    rawImage = imageLinkMapper.mapImageLink(input.rawImage),
                    url = input.url,
                    description = input.description,
                    shareUrl = input.shareUrl,
            )
}
