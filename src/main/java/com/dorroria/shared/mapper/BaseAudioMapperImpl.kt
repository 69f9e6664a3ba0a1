/*
 * Turns a BaseAudioBO into a BaseAudioVO, formatting the date through DateMapper, mapping the
 * image and each link through their mappers and copying the remaining fields.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

class BaseAudioMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val dateMapper: DateMapper,
    private val linkMapper: LinkMapper
) : BaseAudioMapper {
    /**
     * A null date becomes an empty string, never null. Program name and section are
     * set later by the screens that know them.
     */
    override fun map(input: BaseAudioBO): BaseAudioVO {
        // Every mapped item starts with isLoading false, and links are mapped in their original
        // order with one linkMapper call each and no cast.
        return BaseAudioVO(
            audioType = input.audioType,
            date = input.date?.let {
                // DATE_PATTERN_DASHES renders day and month as two digits and the year as four,
                // joined by dashes.
                dateMapper.format2(it, DateMapper.DATE_PATTERN_DASHES)
            } ?: "",
            image = imageLinkMapper.mapImageLink(input.image),
            links = input.links.map { linkMapper.mapLink(it) },
            isPlaylist = input.isPlaylist,
            progressSeconds = input.progressSeconds,
            linkedNewsTitle = input.linkedNewsTitle,
            linkedNewsUrl = input.linkedNewsUrl,
            description = input.description,
            downloadable = input.downloadable,
            duration = input.duration,
            audioId = input.audioId,
            title = input.title,
            programId = input.programId,
            shareUrl = input.shareUrl,
            programName = null,
            section = null,
            isLoading = false
        )
    }
}
