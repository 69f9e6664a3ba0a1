/*
 * Koin definition function that builds a new AudioSleepPresenterImpl on each call, reading nothing
 * from the scope or the parameters.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.shared.ui.audiosleep.AudioSleepPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudioSleepPresenterDefinition : Function2<Scope, ParametersHolder, AudioSleepPresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = AudioSleepPresenterImpl()
}
