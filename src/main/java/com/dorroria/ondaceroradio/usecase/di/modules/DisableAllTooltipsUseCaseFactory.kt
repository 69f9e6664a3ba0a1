/*
 * Builds a DisableAllTooltipsUseCaseImpl from a Koin scope by resolving its two tooltip use cases
 * there. The companion keeps one stateless factory instance to hand over wherever a definition
 * function is expected.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DisableAllTooltipsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Injection parameters are ignored.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        DisableAllTooltipsUseCaseImpl(
            scope.get<GetScreenTooltipUseCase>(),
            scope.get<SaveTooltipUseCase>()
        )

    companion object {
        internal val disableAllTooltipsUseCaseFactory = DisableAllTooltipsUseCaseFactory()
    }
}
