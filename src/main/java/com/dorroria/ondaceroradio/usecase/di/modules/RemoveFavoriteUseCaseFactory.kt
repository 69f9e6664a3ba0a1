/*
 * Builds the use case that removes a favorite from a favorites repository and the logged-user use
 * case, both resolved from the Koin scope that invokes it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.usecase.favorites.RemoveFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Unlike AddFavoriteUseCaseFactory and GetAllFavoritesUseCaseFactory, it needs no favorite mapper.
 * Each call makes a new instance.
 */
internal object RemoveFavoriteUseCaseFactory : Function2<Scope, ParametersHolder, RemoveFavoriteUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RemoveFavoriteUseCaseImpl = RemoveFavoriteUseCaseImpl(
        favoritesRepository = scope.get<FavoritesRepository>(),
        getLoggedUserUseCase = scope.get<GetLoggedUserUseCase>()
    )
}
