/*
 * Gives Koin a new FreeWheelMapperImpl each time it is invoked; the mapper needs no dependencies
 * from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.FreeWheelMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FreeWheelMapperDefinition : Function2<Scope, ParametersHolder, FreeWheelMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = FreeWheelMapperImpl()
}
