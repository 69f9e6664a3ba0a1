package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

class BaseAudioMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val dateMapper: DateMapper,
    private val linkMapper: LinkMapper
) : BaseAudioMapper {
    /**
     * A null date becomes an empty string, never null. isPlayList comes from isPlaylist and id
     * from audioId.
     */
    override fun map(input: BaseAudioBO): BaseAudioVO {
        return BaseAudioVO(
            audioType = input.audioType,
            date = input.date?.let {
                // The date is written as two-digit day, two-digit month and four-digit year joined
                // by dashes.
                dateMapper.format2(it, DateMapper.DATE_PATTERN_DASHES)
            } ?: "",
            imageThumb = imageLinkMapper.mapImageLink(input.image),
            links = input.links.map { linkMapper.mapLink(it) },
            isPlayList = input.isPlaylist,
            progressSeconds = input.progressSeconds,
            linkedNewsTitle = input.linkedNewsTitle,
            linkedNewsUrl = input.linkedNewsUrl,
            description = input.description,
            downloadable = input.downloadable,
            duration = input.duration,
            id = input.audioId,
            title = input.title,
            programId = input.programId,
            shareUrl = input.shareUrl
        )
    }
}
