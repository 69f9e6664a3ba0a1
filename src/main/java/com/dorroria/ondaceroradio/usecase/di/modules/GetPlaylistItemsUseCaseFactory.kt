/*
 * Builds the use case that gets playlist items from a playlist repository, a playlist mapper, the
 * logged-user use case and the all-audio-progress use case, all resolved from the calling Koin
 * scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the most dependencies of the playlist factories. The audio-progress use case comes from
 * Koin, so its own dependencies must also resolve here, and any missing registration makes
 * scope.get throw before an instance exists.
 */
internal object GetPlaylistItemsUseCaseFactory : Function2<Scope, ParametersHolder, GetPlaylistItemsUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetPlaylistItemsUseCaseImpl = GetPlaylistItemsUseCaseImpl(
        playlistRepository = scope.get<PlaylistRepository>(),
        playlistMapper = scope.get<PlaylistMapper>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>(),
        getAllAudioProgressUseCase = scope.get<GetAllAudioProgressUseCase>(),
    )
}
