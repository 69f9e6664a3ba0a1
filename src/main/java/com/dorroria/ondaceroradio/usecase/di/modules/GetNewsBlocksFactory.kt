/*
 * Assembles GetNewsBlocksUseCaseImpl from NewsRepository and NewsBlockBaseMapper, both looked up
 * by class in the Koin scope given to invoke.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.NewsRepository
import com.dorroria.ondaceroradio.usecase.mapper.NewsBlockBaseMapper
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetNewsBlocksUseCaseImpl]
 */
internal class GetNewsBlocksFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Single reusable factory object.
         */
        val instance = GetNewsBlocksFactory()
    }

    /**
     * Lookups pass no qualifier, so each resolves the unqualified binding for its class.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetNewsBlocksUseCaseImpl(
            s.get(clazz = NewsRepository::class),
            s.get(clazz = NewsBlockBaseMapper::class),
        )
}
