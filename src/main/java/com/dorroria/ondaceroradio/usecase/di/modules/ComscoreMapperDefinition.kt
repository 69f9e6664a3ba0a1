/*
 * Gives Koin a new ComscoreMapperImpl each time it is invoked; the mapper needs no dependencies
 * from the scope.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ComscoreMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComscoreMapperDefinition : Function2<Scope, ParametersHolder, ComscoreMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ComscoreMapperImpl()
}
