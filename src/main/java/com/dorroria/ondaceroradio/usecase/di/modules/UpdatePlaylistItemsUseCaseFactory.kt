/*
 * Builds the use case that updates playlist items from a playlist repository, a playlist mapper
 * and the logged-user use case, all resolved from the invoking Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each call constructs a new instance. The logged-user use case is passed to the parameter named
 * getLoggedInUserUseCase, and scope.get throws if any of the three types is unregistered.
 */
internal object UpdatePlaylistItemsUseCaseFactory : Function2<Scope, ParametersHolder, UpdatePlaylistItemsUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UpdatePlaylistItemsUseCaseImpl = UpdatePlaylistItemsUseCaseImpl(
        playlistRepository = scope.get<PlaylistRepository>(),
        playlistMapper = scope.get<PlaylistMapper>(),
        getLoggedInUserUseCase = scope.get<GetLoggedUserUseCase>()
    )
}
