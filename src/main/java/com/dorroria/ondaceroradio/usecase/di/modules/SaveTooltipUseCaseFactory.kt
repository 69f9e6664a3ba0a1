/*
 * Supplies SaveTooltipUseCaseImpl with the tooltip repository, logged-user use case and tooltip
 * mapper from the Koin scope. The enable-all and disable-all tooltip factories ask the scope for a
 * SaveTooltipUseCase.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.TooltipRepository
import com.dorroria.ondaceroradio.usecase.mapper.TooltipMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveTooltipUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        SaveTooltipUseCaseImpl(
            scope.get<TooltipRepository>(),
            scope.get<GetLoggedUserUseCase>(),
            scope.get<TooltipMapper>()
        )

    companion object {
        // One shared, stateless instance of this factory.
        internal val saveTooltipUseCaseFactory = SaveTooltipUseCaseFactory()
    }
}
