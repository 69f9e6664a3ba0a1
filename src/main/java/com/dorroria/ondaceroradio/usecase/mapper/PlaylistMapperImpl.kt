/*
 * Converts a playlist item from the data layer into its business object, copying each field in
 * constructor order, trimming the name and passing every link through the injected link mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO

class PlaylistMapperImpl(private val linkMapper: LinkMapper) : PlaylistMapper {

    /**
     * Arguments are positional, so reordering them would silently swap fields of the same type.
     */
    override fun mapPlaylist(input: PlaylistItemDTO): PlaylistItemBO = with(input) {
        PlaylistItemBO(
            audioId,
            name.trim(),
            description,
            url,
            downloadStatus,
            downloadPath,
            date,
            duration,
            audioType,
            links.map { linkMapper.mapLink(it) },
            programId,
            type,
            programName,
            section,
            position,
            userName,
            shareUrl,
            progressSeconds,
            linkedNewsUrl,
            linkedNewsTitle
        )
    }
}
