/*
 * Builds an OnDemandPresenterImpl from a Koin Scope by resolving the on-demand tabs URL use case,
 * the selected-station use case and the property mapper, then passing them to the presenter
 * constructor in that order.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.mapper.PropertyMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create an OnDemandPresenterImpl
 */
internal class OnDemandPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        val getOnDemandTabsUseCase = scope.get<GetOnDemandTabsUrlUseCase>()
        val getSelectedStationUseCase = scope.get<GetSelectedStationUseCase>()
        val propertyMapper = scope.get<PropertyMapper>()
        // The constructor takes these positionally, so this list has to change together with any
        // change to the presenter's parameter order.
        return OnDemandPresenterImpl(
            getOnDemandTabsUseCase,
            getSelectedStationUseCase,
            propertyMapper
        )
    }

    companion object {
        val instance = OnDemandPresenterFactory()
    }
}
