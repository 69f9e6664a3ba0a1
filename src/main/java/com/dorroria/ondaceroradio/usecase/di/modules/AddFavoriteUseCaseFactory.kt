/*
 * Builds the use case that adds a favorite, for Koin, out of a favorites repository, a favorite
 * mapper and the logged-user use case, all looked up in the scope that runs the factory.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes a Koin scope plus call parameters and returns an instance, the same shape as a Koin
 * definition. Each call constructs a new object, and scope.get throws if any of the three types
 * has no registration.
 */
internal object AddFavoriteUseCaseFactory : Function2<Scope, ParametersHolder, AddFavoriteUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): AddFavoriteUseCaseImpl = AddFavoriteUseCaseImpl(
        favoritesRepository = scope.get<FavoritesRepository>(),
        favoriteMapper = scope.get<FavoriteMapper>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
    )
}
