/*
 * Koin definition function that produces a new ScheduleDayPresenterImpl per call, needing nothing
 * from the scope or from the parameters.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.schedule.scheduleday.ScheduleDayPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScheduleDayPresenterDefinition :
    Function2<Scope, ParametersHolder, ScheduleDayPresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = ScheduleDayPresenterImpl()
}
