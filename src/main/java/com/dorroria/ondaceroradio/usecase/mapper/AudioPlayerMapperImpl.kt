/*
 * Assembles an audio-player business object from its DTO, copying plain fields as they are and
 * passing each nested source, tracking, ad, link and social part to its own injected mapper. The
 * sources and links lists are mapped element by element in their original order, so an empty list
 * gives an empty list. The optional social block is mapped only when it is present.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.SourceDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO

class AudioPlayerMapperImpl(
    private val omnitureMapper: OmnitureMapper,
    private val sourceMapper: SourceMapper,
    private val comscoreMapper: ComscoreMapper,
    private val freeWheelMapper: FreeWheelMapper,
    private val convivaMapper: ConvivaMapper,
    private val linkMapper: LinkMapper,
    private val playerRrssMapper: PlayerRrssMapper
) : AudioPlayerMapper {
    /**
     * imgPoster is the only field given a default here: a null poster becomes an empty string
     * through orEmpty, while social stays null when absent. omniture, comscore, freewheel and
     * conviva reach their mappers without a null check, and ComscoreMapper accepts null and
     * returns null for it.
     */
    override fun toAudioPlayerBO(input: AudioPlayerDTO): AudioPlayerBO {
        return AudioPlayerBO(
            type = input.type,
            subType = input.subType,
            imgThumb = input.imgThumb,
            imgPoster = input.imgPoster.orEmpty(),
            live = input.live,
            autoplay = input.autoplay,
            download = input.download,
            waveform = input.waveform,
            sources = input.sources.map { inputSource: SourceDTO -> sourceMapper.mapSource(input = inputSource) },
            omniture = omnitureMapper.mapOmniture(input.omniture),
            comscore = comscoreMapper.toComscoreBO(dto = input.comscore),
            urlHits = input.urlHits,
            urlLink = input.urlLink,
            duration = input.duration,
            thumbnailUrl = input.thumbnailUrl,
            embeddedUrl = input.embeddedUrl,
            playOnDraw = input.playOnDraw,
            freewheel = freeWheelMapper.mapFreeWheel(input.freewheel),
            conviva = convivaMapper.mapConviva(input.conviva),
            links = input.links.map { linkMapper.mapLink(input = it) },
            title = input.title,
            author = input.author,
            shareUrl = input.shareUrl,
            description = input.description,
            social = input.social?.let { playerRrssMapper.mapPlayerRrss(input = it) },
            footer = input.footer,
            audioId = input.audioId,
            publishDate = input.publishDate,
            lastModifiedDate = input.lastModifiedDate
        )
    }
}
