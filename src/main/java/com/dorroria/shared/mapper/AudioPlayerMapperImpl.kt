/*
 * Assembles an AudioPlayerVO from an AudioPlayerBO by handing each nested part to its own injected
 * mapper and copying the rest. Sources and links go element by element through sourceMapper and
 * linkMapper, the omniture, comscore, freewheel and conviva blocks through their mappers, and
 * social through playerRrssMapper only when present.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.ondaceroradio.usecase.entity.LinkBO
import com.dorroria.ondaceroradio.usecase.entity.SourceBO
import com.dorroria.shared.entity.AudioPlayerVO

class AudioPlayerMapperImpl(
    private val sourceMapper: SourceMapper,
    private val omnitureMapper: OmnitureMapper,
    private val comscoreMapper: ComscoreMapper,
    private val freewheelMapper: FreewheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val linkMapper: LinkMapper,
    private val playerRrssMapper: PlayerRrssMapper
) : AudioPlayerMapper {

    /**
     * Only title is trimmed, and other scalars are copied as is. Lists are mapped element by
     * element and keep their order. A null social stays null.
     */
    override fun map(input: AudioPlayerBO): AudioPlayerVO {
        // Each source and link element is cast to SourceBO or LinkBO before mapping, so an element
        // of another type throws ClassCastException and no VO is built. A title such as "  Morning
        // news \n" comes out as "Morning news"; other strings keep their whitespace.
        return AudioPlayerVO(
            type = input.type,
            sources = input.sources.map { sourceMapper.toSourceVO(it as SourceBO) },
            omniture = omnitureMapper.mapOmniture(input.omniture),
            comscore = comscoreMapper.map(input.comscore),
            freewheel = freewheelMapper.mapFreeWheel(input.freewheel),
            conviva = convivaMapper.map(input.conviva),
            links = input.links.map { linkMapper.mapLink(it as LinkBO) },
            title = input.title.trim(),
            social = input.social?.let { playerRrssMapper.toPlayerRrssVO(it) },
            publishDate = input.publishDate,
            lastModifiedDate = input.lastModifiedDate,
            subType = input.subType,
            imgThumb = input.imgThumb,
            imgPoster = input.imgPoster,
            live = input.live,
            autoplay = input.autoplay,
            download = input.download,
            waveform = input.waveform,
            urlHits = input.urlHits,
            urlLink = input.urlLink,
            duration = input.duration,
            thumbnailUrl = input.thumbnailUrl,
            embeddedUrl = input.embeddedUrl,
            playOnDraw = input.playOnDraw,
            author = input.author,
            shareUrl = input.shareUrl,
            description = input.description,
            footer = input.footer,
            audioId = input.audioId
        )
    }
}
