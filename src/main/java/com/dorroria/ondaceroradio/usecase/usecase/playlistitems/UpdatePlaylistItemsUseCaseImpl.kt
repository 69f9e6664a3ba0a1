/*
 * Implements the playlist items update contract, keeping the playlist repository, the playlist
 * mapper and the logged-user lookup from its constructor as private read-only fields.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class UpdatePlaylistItemsUseCaseImpl constructor(
    private val playlistRepository: PlaylistRepository,
    private val playlistMapper: PlaylistMapper,
    private val getLoggedInUserUseCase: GetLoggedUserUseCase
) : UpdatePlaylistItemsUseCase
