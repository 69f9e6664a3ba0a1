/*
 * Converts an EventBO into an EventVO, copying the plain fields and handing each link to
 * LinkMapper and both image fields to ImageLinkMapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.EventBO
import com.dorroria.shared.entity.EventVO

internal class EventMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
): EventMapper {

    override fun map(input: EventBO): EventVO {
        val event = with(input) {
            // A null links list stays null rather than becoming empty. image and rawImage go
            // through the same ImageLinkMapper, and with ImageLinkMapperImpl a null image gives
            // null.
            EventVO(
                eventId = eventId,
                name = name,
                type = type,
                links = links?.map { link ->
                    linkMapper.mapLink(link)
                },
                image = imageLinkMapper.mapImageLink(image),
                rawImage = imageLinkMapper.mapImageLink(rawImage),
                url = url,
                description = description,
                shareUrl = shareUrl
            )
        }
        return event
    }

}
