/*
 * Koin builder producing FrequencyMapperImpl with no arguments, so it has no dependencies of its
 * own.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.FrequencyMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FrequencyMapperDefinition : Function2<Scope, ParametersHolder, FrequencyMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): FrequencyMapperImpl {
        return FrequencyMapperImpl()
    }

    companion object {
        /**
         * One stateless instance, created when the companion object is initialised.
         */
        val instance = FrequencyMapperDefinition()
    }
}
