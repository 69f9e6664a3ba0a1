/*
 * Koin definition function that constructs a SelectStationPresenterImpl from five scope-resolved
 * dependencies covering stations, the selected station, URLs and mappers.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectStationPresenterDefinition :
    Function2<Scope, ParametersHolder, SelectStationPresenterImpl> {
    /**
     * Each get() resolves by the named parameter's type, in argument order; any unregistered type
     * aborts construction, and the parameters holder is never read.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = SelectStationPresenterImpl(
        getStationsUseCase = p1.get(),
        getSelectedStationOrDefaultUseCase = p1.get(),
        stationMapper = p1.get(),
        getStationsUrl = p1.get(),
        stationRegionsMapper = p1.get()
    )
}
