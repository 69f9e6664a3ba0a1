/*
 * Builds a PlaylistItemDTO from a PlaylistItemDAO, mostly by copying fields. It stores
 * downloadStatus by its name string and wraps the player URL into a single link. That URL is built
 * from the injected baseUrl when the DAO has none.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO

/**
 * baseUrl is prefixed directly, with no slash added, so it must end in "/" to form a valid path.
 */
class PlaylistItemMapperImpl(private val baseUrl: String) : PlaylistItemMapper {

    /**
     * The links list always holds exactly one "player" LinkDTO. If playerAudioUrl is null and
     * audioId is 42, its URL is baseUrl followed by "cmsradios/v1/audios/42/player".
     */
    override fun toPlaylistItemDTO(input: PlaylistItemDAO): PlaylistItemDTO {
        return PlaylistItemDTO(
            audioId = input.audioId,
            name = input.name,
            description = input.description,
            url = input.url,
            downloadStatus = input.downloadStatus.name,
            downloadPath = input.downloadPath,
            date = input.date,
            duration = input.duration,
            audioType = input.audioType,
            links = listOf(
                LinkDTO(
                    null, "player", input.playerAudioUrl
                        ?: "${baseUrl}cmsradios/v1/audios/${input.audioId}/player"
                )
            ),
            programId = input.programId,
            type = input.type,
            programName = input.programName,
            section = input.section,
            position = input.position,
            userName = input.userName,
            shareUrl = input.shareurl,
            progressSeconds = input.progressSeconds,
            linkedNewsUrl = input.linkedNewsUrl,
            linkedNewsTitle = input.linkedNewsTitle
        )
    }
}
