/*
 * Builder for Koin that creates RatingEventMapperImpl from its no-argument constructor and reads
 * nothing from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RatingEventMapperDefinition : Function2<Scope, ParametersHolder, RatingEventMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): RatingEventMapperImpl {
        return RatingEventMapperImpl()
    }

    companion object {
        /**
         * One shared builder; it keeps no state.
         */
        val instance = RatingEventMapperDefinition()
    }
}
