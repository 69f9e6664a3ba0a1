/*
 * Koin definition function that assembles a ProgramNotedAudiosPresenterImpl from four
 * dependencies, each resolved from the scope by its parameter type.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgramNotedAudiosPresenterDefinition :
    Function2<Scope, ParametersHolder, ProgramNotedAudiosPresenterImpl> {
    /**
     * The trailing comma after launchMgr is allowed Kotlin syntax; if any of the four types is
     * unregistered, construction fails and p2 stays unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = ProgramNotedAudiosPresenterImpl(
        getAudiosFromLink = p1.get(),
        paginatedAudioMapper = p1.get(),
        paginationMapper = p1.get(),
        launchMgr = p1.get(),
    )
}
