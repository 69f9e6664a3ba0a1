/*
 * Implements the playlist item counting contract, keeping the playlist repository and logged-user
 * lookup from its constructor as private read-only fields.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

class GetCountPlaylistItemsUseCaseImpl constructor(
    private val playlistRepository: PlaylistRepository,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : GetCountPlaylistItemsUseCase
