/*
 * Koin definition function that builds a SearchPresenterImpl from ten dependencies, all resolved
 * from the scope, ignoring the parameters holder.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.search.SearchPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchPresenterDefinition : Function2<Scope, ParametersHolder, SearchPresenterImpl> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): SearchPresenterImpl {
        // Each named argument's declared type drives the inferred get() lookup, evaluated in the
        // listed order; if any of the ten types lacks a definition, the presenter is never
        // created.
        return SearchPresenterImpl(
            getSearchTabsUrl = p1.get(),
            searchTermAll = p1.get(),
            searchByType = p1.get(),
            recommendedSearchMapper = p1.get(),
            propertySearchMapper = p1.get(),
            searchResultMapper = p1.get(),
            getAudioFromLink = p1.get(),
            paginatedListBaseAudio = p1.get(),
            launchMgr = p1.get(),
            comscoreManager = p1.get()
        )
    }
}
