/*
 * Creates GetOnDemandProgramsUseCaseImpl for Koin from a program repository, a program mapper and
 * a favorites use case, all fetched from the supplied scope, while passed parameters go unused.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetOnDemandProgramsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnDemandProgramsUseCaseDefinition :
    (Scope, ParametersHolder) -> GetOnDemandProgramsUseCaseImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOnDemandProgramsUseCaseImpl =
        GetOnDemandProgramsUseCaseImpl(
            scope.get(ProgramRepository::class),
            scope.get(ProgramMapper::class),
            scope.get(GetAllFavoritesUseCase::class)
        )
}
