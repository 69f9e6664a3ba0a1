/*
 * Koin builder creating PropertyCoverMapperImpl with its no-argument constructor; nothing is taken
 * from the scope or the parameters.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PropertyCoverMapperDefinition : Function2<Scope, ParametersHolder, PropertyCoverMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): PropertyCoverMapperImpl {
        return PropertyCoverMapperImpl()
    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val instance = PropertyCoverMapperDefinition()
    }
}
