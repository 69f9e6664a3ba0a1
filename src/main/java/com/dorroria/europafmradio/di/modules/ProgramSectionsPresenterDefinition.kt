/*
 * Koin definition function that builds a ProgramSectionsPresenterImpl from two scope-resolved
 * dependencies, a list use case and a section mapper.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProgramSectionsPresenterDefinition :
    Function2<Scope, ParametersHolder, ProgramSectionsPresenterImpl> {
    /**
     * Each get() takes its type from the named constructor parameter; the parameters holder is
     * ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ) = ProgramSectionsPresenterImpl(
        getProgramSectionsList = p1.get(),
        programSectionMapper = p1.get()
    )
}
