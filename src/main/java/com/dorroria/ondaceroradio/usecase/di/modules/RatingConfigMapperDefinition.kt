/*
 * Koin builder that instantiates RatingConfigMapperImpl without arguments; it has no dependencies
 * to resolve.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingConfigMapperDefinition : Function2<Scope, ParametersHolder, RatingConfigMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): RatingConfigMapperImpl {
        // Each call yields a separate instance.
        return RatingConfigMapperImpl()
    }

    companion object {
        /**
         * Holds no state, so a single shared builder suffices.
         */
        val instance = RatingConfigMapperDefinition()
    }
}
