/*
 * Koin definition function that creates a new BottomBarHidePresenterImpl on every invocation;
 * neither the scope nor the parameters holder is used.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.BottomBarHidePresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomBarHidePresenterDefinition :
    Function2<Scope, ParametersHolder, BottomBarHidePresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = BottomBarHidePresenterImpl()
}
