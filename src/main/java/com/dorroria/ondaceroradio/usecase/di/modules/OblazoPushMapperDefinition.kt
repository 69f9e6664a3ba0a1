/*
 * Koin builder that produces OblazoPushMapperImpl from its empty constructor; each invocation
 * returns a new instance.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.OblazoPushMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for OblazoPushMapperImpl; it requires nothing from the scope.
 */
internal class OblazoPushMapperDefinition : Function2<Scope, ParametersHolder, OblazoPushMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): OblazoPushMapperImpl {
        return OblazoPushMapperImpl()
    }

    companion object {
        /**
         * Single shared builder; it has no fields, so reusing it across resolutions carries no
         * state between them.
         */
        val instance = OblazoPushMapperDefinition()
    }
}
