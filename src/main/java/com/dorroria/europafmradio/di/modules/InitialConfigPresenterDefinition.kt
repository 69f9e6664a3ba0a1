/*
 * Koin definition function that builds an InitialConfigPresenterImpl, resolving each of its six
 * constructor dependencies from the given scope.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InitialConfigPresenterDefinition : Function2<Scope, ParametersHolder, InitialConfigPresenterImpl> {
    /**
     * Each get() infers its type from the named parameter and runs left to right; one missing
     * definition aborts construction.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = InitialConfigPresenterImpl(
        createSetting = p1.get(),
        updateLoggedUser = p1.get(),
        saveSelectedStation = p1.get(),
        stationMapper = p1.get(),
        launchMgr = p1.get(),
        comscoreManager = p1.get()
    )
}
