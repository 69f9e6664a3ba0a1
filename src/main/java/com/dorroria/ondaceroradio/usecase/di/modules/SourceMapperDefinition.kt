/*
 * Gives Koin a new SourceMapperImpl each time it is invoked; the mapper needs no dependencies from
 * the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.SourceMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SourceMapperDefinition : Function2<Scope, ParametersHolder, SourceMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SourceMapperImpl()
}
