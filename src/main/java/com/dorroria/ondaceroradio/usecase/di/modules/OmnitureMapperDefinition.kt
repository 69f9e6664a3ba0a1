/*
 * Gives Koin a new OmnitureMapperImpl each time it is invoked; the mapper needs no dependencies
 * from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.OmnitureMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OmnitureMapperDefinition : Function2<Scope, ParametersHolder, OmnitureMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = OmnitureMapperImpl()
}
