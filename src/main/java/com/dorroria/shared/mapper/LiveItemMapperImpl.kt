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
     * Links and image are delegated, description is trimmed, dates are reformatted, and tracking
     * blocks go through their own mappers.
     */
    override fun mapLiveItem(input: LiveItemBO): LiveItemVO {
        val liveItem = with(input) {
            LiveItemVO(
                links = links.map { link ->
                    linkMapper.mapLink(link)
                },
                id = id,
                title = title,
                subtitle = subtitle,
                image = imageLinkMapper.mapImageLink(image),
                description = description.trim(),
                type = type,
                url = url,
                streamUrl = streamUrl,
                startDate = dateMapper.format2(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                endDate = dateMapper.format2(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                freeWheel = freewheelMapper.mapFreeWheel(freeWheel),
                conviva = convivaMapper.map(conviva),
                omniture = omniture?.let { omnitureMapper.mapOmniture(it) },
                comscore = comscoreMapper.map(comscore),
                tags = tags,
                status = status
            )
        }
        return liveItem
    }

}
