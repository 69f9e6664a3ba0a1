/*
 * Koin definition function that builds a SchedulePresenterImpl, pulling its five collaborators
 * from the scope by parameter type.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.schedule.SchedulePresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SchedulePresenterDefinition : Function2<Scope, ParametersHolder, SchedulePresenterImpl> {
    /**
     * Resolution follows argument order, and a missing definition for any collaborator stops
     * construction; p2 is not consulted.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = SchedulePresenterImpl(
        launchMgr = p1.get(),
        getSelectedStation = p1.get(),
        getSchedules = p1.get(),
        scheduleMapper = p1.get(),
        comscoreManager = p1.get()
    )
}
