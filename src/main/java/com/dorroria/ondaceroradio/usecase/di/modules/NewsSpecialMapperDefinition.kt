/*
 * Builds a NewsSpecialMapperImpl whose only dependency is the ImageLinkMapper resolved by type
 * from the Koin scope that runs this definition.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.ImageLinkMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapperImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsSpecialMapperDefinition : Function2<Scope, ParametersHolder, NewsSpecialMapperImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsSpecialMapperImpl = NewsSpecialMapperImpl(
        scope.get<ImageLinkMapper>()
    )
}
