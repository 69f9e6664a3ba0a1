/*
 * Creates GetNewsItemsUseCaseImpl by resolving NewsRepository and NewsBaseMapper from the calling
 * Koin scope; the news-block and news-menu factories resolve the same repository type.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.mapper.NewsBaseMapper
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetNewsItemsUseCaseImpl]
 */
internal class GetNewsItemsFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Shared stateless instance.
         */
        val instance = GetNewsItemsFactory()
    }

    /**
     * A new use case per call.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetNewsItemsUseCaseImpl(
            s.get(clazz = NewsRepository::class),
            s.get(clazz = NewsBaseMapper::class),
        )
}
