/*
 * Supplies Koin with a builder for PropertySearchMapperImpl that calls its empty constructor and
 * needs no other bindings.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PropertySearchMapperDefinition : Function2<Scope, ParametersHolder, PropertySearchMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): PropertySearchMapperImpl {
        return PropertySearchMapperImpl()
    }

    companion object {
        /**
         * Shared builder instance with no fields, usable wherever this definition is referenced.
         */
        val instance = PropertySearchMapperDefinition()
    }
}
