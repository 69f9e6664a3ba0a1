/*
 * Builds the use case that removes a playlist item from a playlist repository and the logged-user
 * use case, both resolved from the calling Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike the add, get and update playlist factories, it does not request the playlist mapper. A
 * missing registration for either type makes scope.get throw.
 */
internal object RemovePlaylistItemUseCaseFactory : Function2<Scope, ParametersHolder, RemovePlaylistItemUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RemovePlaylistItemUseCaseImpl = RemovePlaylistItemUseCaseImpl(
        playlistRepository = scope.get<PlaylistRepository>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
    )
}
