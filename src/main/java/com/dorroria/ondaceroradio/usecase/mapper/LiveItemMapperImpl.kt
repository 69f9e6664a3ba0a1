/*
 * Assembles a live item business object from its DTO, delegating nested parts to seven injected
 * mappers for links, image, dates, FreeWheel, Conviva, Omniture and Comscore. Links and presenters
 * default to empty lists, optional nested objects may stay null, and the type's name is trimmed.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveItemDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO

class LiveItemMapperImpl(
        private val imageLinkMapper: ImageLinkMapper,
        private val linkMapper: LinkMapper,
        private val dateMapper: DateMapper,
        private val freeWheelMapper: FreeWheelMapper,
        private val convivaMapper: ConvivaMapper,
        private val omnitureMapper: OmnitureMapper,
        private val comscoreMapper: ComscoreMapper,
) : LiveItemMapper {
    override fun mapLiveItem(input: LiveItemDTO): LiveItemBO {
        return LiveItemBO(
                links = input.links?.map(linkMapper::mapLink) ?: emptyList(),
                type = input.type.name.trim(),
                title = input.title,
                pretitle = input.pretitle,
                image = input.image?.run(imageLinkMapper::mapImageLink),
                androidHlsUrl = input.androidHlsUrl,
                programId = input.programId,
                schedule = input.schedule,
                shareUrl = input.shareUrl,
                startDate = input.startDate.run { dateMapper.parseDate(this, "yyyy-MM-dd'T'HH:mm:ss") },
                endDate = input.endDate.run { dateMapper.parseDate(this, "yyyy-MM-dd'T'HH:mm:ss") },
                freeWheelBO = freeWheelMapper.mapFreeWheel(input.freewheel),
                conviva = convivaMapper.mapConviva(input.conviva),
                omniture = input.omniture?.run(omnitureMapper::mapOmniture),
                presenters = input.presenters ?: emptyList(),
                comscore = comscoreMapper.toComscoreBO(input.comscore),
                startOverUrl = input.startoverUrls?.androidUrl
        )
    }
}
