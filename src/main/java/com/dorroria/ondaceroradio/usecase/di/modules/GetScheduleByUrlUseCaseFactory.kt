/*
 * Assembles GetScheduleByUrlUseCaseImpl from three other use cases rather than repositories. It
 * can only be built once the scope can resolve GetProgrammationUrlUseCase, GetAllFavoritesUseCase
 * and GetScheduleUseCase.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleByUrlUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.schedule.GetScheduleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetScheduleByUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The gets run left to right, and the first type that cannot be resolved stops construction
     * with Koin's exception.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetScheduleByUrlUseCaseImpl(
            scope.get<GetProgrammationUrlUseCase>(),
            scope.get<GetAllFavoritesUseCase>(),
            scope.get<GetScheduleUseCase>()
        )

    companion object {
        internal val getScheduleByUrlUseCaseFactory = GetScheduleByUrlUseCaseFactory()
    }
}
