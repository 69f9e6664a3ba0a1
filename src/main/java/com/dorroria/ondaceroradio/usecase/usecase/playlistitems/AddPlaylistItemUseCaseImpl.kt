/*
 * Implements the add-playlist-item contract. Its constructor takes the playlist repository, the
 * playlist mapper, the logged-user lookup and the playlist item counter, and each is kept as a
 * private read-only field.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class AddPlaylistItemUseCaseImpl constructor(
    private val playlistRepository: PlaylistRepository,
    private val playlistMapper: PlaylistMapper,
    private val getLoggedInUserUseCase: GetLoggedUserUseCase,
    private val getCountPlaylistItemsUseCase: GetCountPlaylistItemsUseCase
) : AddPlaylistItemUseCase
