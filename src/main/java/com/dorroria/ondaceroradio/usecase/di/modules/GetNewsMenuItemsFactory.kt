/*
 * Builds GetNewsMenuItemsUseCaseImpl for Koin from NewsRepository and NewsMenuBaseMapper; the
 * repository type matches the other news factories, while the mapper does not.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.mapper.NewsMenuBaseMapper
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetNewsMenuItemsUseCaseImpl]
 */
internal class GetNewsMenuItemsFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * One instance reused by all callers.
         */
        val instance = GetNewsMenuItemsFactory()
    }

    /**
     * Constructor arguments resolve in declaration order, repository before mapper.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetNewsMenuItemsUseCaseImpl(
            s.get(clazz = NewsRepository::class),
            s.get(clazz = NewsMenuBaseMapper::class),
        )
}
