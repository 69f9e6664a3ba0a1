/*
 * Koin definition function that builds a SignalPresenterImpl from five scope-resolved
 * dependencies: setting use cases, the selected station and two mappers.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.SignalPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignalPresenterDefinition : Function2<Scope, ParametersHolder, SignalPresenterImpl> {
    /**
     * Lookups follow argument order and infer types from the parameters; one missing definition
     * fails the build, and p2 is ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = SignalPresenterImpl(
        updateSetting = p1.get(),
        findSetting = p1.get(),
        getSelectedStation = p1.get(),
        settingsMapper = p1.get(),
        stationMapper = p1.get()
    )
}
