/*
 * Builds a LiveItemVO from a LiveItemBO using seven injected mappers, each covering one nested
 * part: links, image, the two dates, FreeWheel, Conviva, Omniture and Comscore. Fields such as the
 * stream URLs, programId, schedule and presenters are copied unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO
import com.dorroria.shared.entity.LiveItemVO

internal class LiveItemMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val dateMapper: DateMapper,
    private val freewheelMapper: FreewheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val omnitureMapper: OmnitureMapper,
    private val comscoreMapper: ComscoreMapper
) : LiveItemMapper {
    /**
     * Links and image are delegated, dates are reformatted, and tracking
     * blocks go through their own mappers.
     */
    override fun mapLiveItem(input: LiveItemBO): LiveItemVO {
        val liveItem = with(input) {
            // links is mapped without a null check, so its type must be non-null. startDate and
            // endDate get the same pattern string in format2. omniture is null-checked here, but
            // conviva and comscore are passed on as they are, leaving null handling to those
            // mappers.
            LiveItemVO(
                links = links.map { link ->
                    linkMapper.mapLink(link)
                },
                type = type,
                title = title,
                pretitle = pretitle,
                image = imageLinkMapper.mapImageLink(image),
                androidHlsUrl = androidHlsUrl,
                programId = programId,
                schedule = schedule,
                shareUrl = shareUrl,
                startDate = dateMapper.format2(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                endDate = dateMapper.format2(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                freeWheelVO = freewheelMapper.mapFreeWheel(freeWheelBO),
                conviva = convivaMapper.map(conviva),
                omniture = omniture?.let { omnitureMapper.mapOmniture(it) },
                presenters = presenters,
                comscore = comscoreMapper.map(comscore),
                startOverUrl = startOverUrl
            )
        }
        return liveItem
    }

}
