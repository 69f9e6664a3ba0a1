/*
 * Builds the use case that adds a playlist item, for Koin, from a playlist repository, a playlist
 * mapper, the logged-user use case and the playlist item count use case, all taken from the
 * calling scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every call resolves four dependencies and constructs a new instance. If any of them has no
 * registration, scope.get throws and nothing is built.
 */
internal object AddPlaylistItemUseCaseFactory : Function2<Scope, ParametersHolder, AddPlaylistItemUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AddPlaylistItemUseCaseImpl = AddPlaylistItemUseCaseImpl(
        playlistRepository = scope.get<PlaylistRepository>(),
        playlistMapper = scope.get<PlaylistMapper>(),
        getLoggedInUserUseCase = scope.get<GetLoggedUserUseCase>(),
        getCountPlaylistItemsUseCase = scope.get<GetCountPlaylistItemsUseCase>()
    )
}
