/*
 * Builds PropertyMapperImpl for Koin from an empty constructor, with no dependencies to resolve.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PropertyMapperDefinition : Function2<Scope, ParametersHolder, PropertyMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): PropertyMapperImpl {
        // Returns a fresh mapper on every invocation.
        return PropertyMapperImpl()
    }

    companion object {
        val instance = PropertyMapperDefinition()
    }
}
