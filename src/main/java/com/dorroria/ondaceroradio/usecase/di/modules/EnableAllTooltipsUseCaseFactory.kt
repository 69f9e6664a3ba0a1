/*
 * Creates an EnableAllTooltipsUseCaseImpl wired to the same two tooltip use cases as the disabling
 * factory, both looked up in the given Koin scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EnableAllTooltipsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each call builds a new instance. A dependency missing from the scope makes Koin's get throw,
     * so nothing is built.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        EnableAllTooltipsUseCaseImpl(
            scope.get<GetScreenTooltipUseCase>(),
            scope.get<SaveTooltipUseCase>()
        )

    companion object {
        internal val enableAllTooltipsUseCaseFactory = EnableAllTooltipsUseCaseFactory()
    }
}
