/*
 * Builds a NewsBlockBaseMapperImpl around the NewsBlockItemMapper bound in the Koin scope. If that
 * type has no binding, Koin throws during resolution.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockItemMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsBlockBaseMapperDefinition : Function2<Scope, ParametersHolder, NewsBlockBaseMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NewsBlockBaseMapperImpl(
        scope.get<NewsBlockItemMapper>()
    )
}
