/*
 * Koin builder that creates ConvivaMapperImpl from its empty constructor and draws nothing from
 * the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConvivaMapperDefinition : Function2<Scope, ParametersHolder, ConvivaMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): ConvivaMapperImpl {
        // Every call returns a new object.
        return ConvivaMapperImpl()
    }

    companion object {
        val instance = ConvivaMapperDefinition()
    }
}
