/*
 * Builds a TooltipPresenterImpl from a Koin Scope: invoke resolves use cases for getting a screen
 * tooltip, saving a tooltip, and disabling and enabling all tooltips, plus the tooltip mapper,
 * then passes the five to the presenter constructor in that order.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.DisableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.EnableAllTooltipsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.SaveTooltipUseCase
import com.dorroria.shared.mapper.TooltipMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a TooltipPresenterImpl
 */
internal class TooltipPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        val getTooltipsUseCase = scope.get<GetScreenTooltipUseCase>()
        val saveTooltipUseCase = scope.get<SaveTooltipUseCase>()
        val disableAllTooltipsUseCase = scope.get<DisableAllTooltipsUseCase>()
        val enableAllTooltipsUseCase = scope.get<EnableAllTooltipsUseCase>()
        val tooltipMapper = scope.get<TooltipMapper>()
        // Passed positionally; keep the disable and enable use cases in the order the constructor
        // declares them.
        return TooltipPresenterImpl(
            getTooltipsUseCase,
            saveTooltipUseCase,
            disableAllTooltipsUseCase,
            enableAllTooltipsUseCase,
            tooltipMapper
        )
    }

    companion object {
        /**
         * Created once when the companion object initialises; the factory has no fields, so
         * sharing it across resolutions carries no state from one presenter to the next.
         */
        val instance = TooltipPresenterFactory()
    }
}
