/*
 * Builds GetScreenTooltipUseCaseImpl from TooltipRepository, GetLoggedUserUseCase and
 * TooltipMapper taken from the Koin scope. SaveTooltipUseCaseFactory requests the same three
 * types.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetScreenTooltipUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The logged-user use case is resolved at construction, so the scope must already provide it
     * when this factory runs.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        GetScreenTooltipUseCaseImpl(
            scope.get<TooltipRepository>(),
            scope.get<GetLoggedUserUseCase>(),
            scope.get<TooltipMapper>()
        )

    companion object {
        internal val getScreenTooltipUseCaseFactory = GetScreenTooltipUseCaseFactory()
    }
}
