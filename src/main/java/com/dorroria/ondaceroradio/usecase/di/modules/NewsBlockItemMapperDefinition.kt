/*
 * Builds a NewsBlockItemMapperImpl whose only dependency is the LinkMapper bound in the Koin
 * scope. If no binding exists, Koin throws during resolution.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.LinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsBlockItemMapperDefinition : Function2<Scope, ParametersHolder, NewsBlockItemMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NewsBlockItemMapperImpl(
        scope.get<LinkMapper>()
    )
}
