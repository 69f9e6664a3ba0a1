/*
 * Builds a NewsMenuBaseMapperImpl around the NewsMenuItemMapper bound in the Koin scope. If that
 * type has no binding, Koin throws during resolution.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuItemMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsMenuBaseMapperDefinition : Function2<Scope, ParametersHolder, NewsMenuBaseMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NewsMenuBaseMapperImpl(
        scope.get<NewsMenuItemMapper>()
    )
}
