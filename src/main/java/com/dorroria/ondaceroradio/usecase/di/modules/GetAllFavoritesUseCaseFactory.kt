/*
 * Builds the use case that returns all favorites, for Koin, from a favorites repository, a
 * favorite mapper and the logged-user use case taken from the invoking scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Asks for the same three dependencies as AddFavoriteUseCaseFactory. Each call constructs a new
 * instance, and an unregistered type makes scope.get throw.
 */
internal object GetAllFavoritesUseCaseFactory : Function2<Scope, ParametersHolder, GetAllFavoritesUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetAllFavoritesUseCaseImpl = GetAllFavoritesUseCaseImpl(
        favoritesRepository = scope.get<FavoritesRepository>(),
        favoriteMapper = scope.get<FavoriteMapper>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
    )
}
