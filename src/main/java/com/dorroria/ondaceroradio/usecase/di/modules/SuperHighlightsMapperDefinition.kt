/*
 * Supplies Koin with a builder that creates SuperHighlightsMapperImpl through its empty
 * constructor, without resolving anything from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SuperHighlightsMapperDefinition : Function2<Scope, ParametersHolder, SuperHighlightsMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): SuperHighlightsMapperImpl {
        return SuperHighlightsMapperImpl()
    }

    companion object {
        /**
         * Shared instance of the builder, which holds no state.
         */
        val instance = SuperHighlightsMapperDefinition()
    }
}
