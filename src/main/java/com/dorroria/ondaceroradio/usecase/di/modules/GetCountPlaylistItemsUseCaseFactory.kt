/*
 * Builds the use case that counts playlist items from a playlist repository and the logged-user
 * use case, both resolved from the Koin scope that invokes it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetCountPlaylistItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCountPlaylistItemsUseCaseFactory : Function2<Scope, ParametersHolder, GetCountPlaylistItemsUseCaseImpl> {
    /**
     * Resolves the logged-user use case first and then the repository, so a missing logged-user
     * registration is the failure reported first.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetCountPlaylistItemsUseCaseImpl {
        val getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
        val playlistRepository = scope.get<PlaylistRepository>()
        // Named arguments connect each local to its parameter whatever the declaration order is.
        // AddPlaylistItemUseCaseFactory resolves this use case as one of its dependencies.
        return GetCountPlaylistItemsUseCaseImpl(
            playlistRepository = playlistRepository,
            getLoggedUserUseCase = getLoggedUserUseCase
        )
    }
}
