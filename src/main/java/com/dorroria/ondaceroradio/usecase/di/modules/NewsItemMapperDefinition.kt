/*
 * Lets Koin construct NewsItemMapperImpl through its no-argument constructor; the scope passed in
 * is not consulted.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.usecase.mapper.NewsItemMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NewsItemMapperDefinition : Function2<Scope, ParametersHolder, NewsItemMapperImpl> {
    override fun invoke(_this: Scope, it: ParametersHolder): NewsItemMapperImpl {
        // A new mapper is built on each invocation.
        return NewsItemMapperImpl()
    }

    companion object {
        val instance = NewsItemMapperDefinition()
    }
}
