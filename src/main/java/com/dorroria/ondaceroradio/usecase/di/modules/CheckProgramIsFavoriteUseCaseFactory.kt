/*
 * Builds the use case that checks whether a program is a favorite, and gives it nothing but a use
 * case that returns all favorites.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dependency is looked up by interface type, so whatever is registered for
 * GetAllFavoritesUseCase, together with its own dependencies, has to resolve in this scope.
 */
internal object CheckProgramIsFavoriteUseCaseFactory : Function2<Scope, ParametersHolder, CheckProgramIsFavoriteUseCaseImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CheckProgramIsFavoriteUseCaseImpl = CheckProgramIsFavoriteUseCaseImpl(
        getAllFavoritesUseCase = scope.get<GetAllFavoritesUseCase>()
    )
}
