/*
 * Builds the logged-in user's playlist with listening progress merged in. It resolves the user,
 * loads every saved audio progress record, fetches that user's playlist from the repository and
 * maps each entry to a business object. It then copies any matching progress onto each entry
 * before emitting the list. Each step starts only after the previous one succeeds, and an error
 * from any of them ends the whole chain.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetPlaylistItemsUseCaseImpl constructor(
    private val playlistRepository: PlaylistRepository,
    private val playlistMapper: PlaylistMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase
) : GetPlaylistItemsUseCase {

    /**
     * The string goes to getLoggedUser as is, and the user's name then keys the repository lookup.
     * Progress is loaded once per subscription, before the playlist, so every item is matched
     * against the same list.
     */
    override fun getAllPlaylistItems() = getLoggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME")
        .flatMap { user ->
            getAllAudioProgressUseCase.getAllAudioProgress().flatMap { progressItems ->
                playlistRepository.getPlaylistItems(user.name)
                    .map { playlist -> playlist.map { playlistMapper.mapPlaylist(it) } }
                    .flatMapSingle { playlistItems ->
                        playlistItems.forEach { playlistItem ->
                            val progress = progressItems.find { playlistItem.audioId == it.audioId }
                            // Matching is by audioId and uses the first progress record found; an
                            // item with no match keeps whatever progressSeconds the mapper gave
                            // it. Example: an item with audioId 7 and a record for audioId 7 at
                            // 120 seconds ends up with progressSeconds 120.
                            progress?.let {
                                playlistItem.progressSeconds = progress.progressSeconds
                            }
                        }
                        // The items were changed in place, so the same mapped list is wrapped and
                        // emitted rather than a new one.
                        Single.just(playlistItems)
                    }
            }
        }
}
