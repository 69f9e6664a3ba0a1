/*
 * Gives Koin a new NewsMenuItemMapperImpl on each invocation; nothing is taken from the scope
 * because the constructor has no parameters.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsMenuItemMapperDefinition : Function2<Scope, ParametersHolder, NewsMenuItemMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NewsMenuItemMapperImpl()
}
