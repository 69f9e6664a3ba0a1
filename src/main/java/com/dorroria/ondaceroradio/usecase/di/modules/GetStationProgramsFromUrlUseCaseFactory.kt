/*
 * Builds GetStationProgramsFromUrlUseCaseImpl from both repository-level and use-case
 * dependencies: a ProgramRepository and ProgramMapper plus GetAllFavoritesUseCase, which
 * GetScheduleByUrlUseCaseFactory also requests.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetStationProgramsFromUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * All three are fetched from the scope on every call. Runtime parameters passed alongside are
     * dropped.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetStationProgramsFromUrlUseCaseImpl(
            scope.get<ProgramRepository>(),
            scope.get<ProgramMapper>(),
            scope.get<GetAllFavoritesUseCase>()
        )

    companion object {
        internal val getStationProgramsFromUrlUseCaseFactory = GetStationProgramsFromUrlUseCaseFactory()
    }
}
