/*
 * Koin definition function that builds a SearchTabPresenterImpl whose single dependency,
 * launchMgr, comes from the scope.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.search.searchtab.SearchTabPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchTabPresenterDefinition :
    Function2<Scope, ParametersHolder, SearchTabPresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): SearchTabPresenterImpl {
        // launchMgr's type is inferred from the constructor parameter; an unregistered type fails
        // the build and p2 is unused.
        return SearchTabPresenterImpl(
            launchMgr = p1.get()
        )
    }
}
