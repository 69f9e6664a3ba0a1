/*
 * Koin definition function that builds a DeeplinkPresenterImpl, taking its one dependency from the
 * scope.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeeplinkPresenterDefinition : Function2<Scope, ParametersHolder, DeeplinkPresenterImpl> {
    /**
     * checkUrlUseCase is resolved by its parameter type; an unregistered type fails the build, and
     * p2 goes unread.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = DeeplinkPresenterImpl(
        checkUrlUseCase = p1.get()
    )
}
