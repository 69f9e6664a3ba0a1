/*
 * Creates a NewsBaseMapperImpl from a NewsSpecialMapper and a NewsItemMapper. Both are looked up
 * by type in the Koin scope that runs this definition.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapperImpl
import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapper
import com.dorroria.ondaceroradio.usecase.mapper.NewsSpecialMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsBaseMapperDefinition : Function2<Scope, ParametersHolder, NewsBaseMapperImpl> {
    /**
     * The special mapper comes first and the item mapper second, matching the constructor's
     * positional parameters.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NewsBaseMapperImpl = NewsBaseMapperImpl(
        scope.get<NewsSpecialMapper>(),
        scope.get<NewsItemMapper>()
    )
}
