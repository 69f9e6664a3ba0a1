/*
 * Creates GetSuperHighlightsUrlsUseCaseImpl by resolving PropertyRepository and
 * SuperHighlightsMapper from the Koin scope handed to invoke.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetSuperHighlightsUrlsUseCaseImpl]
 */
internal class GetSuperHighlightsUrlsFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Stateless, so a single shared instance is enough.
         */
        val instance = GetSuperHighlightsUrlsFactory()
    }

    /**
     * Lookups pass only a class, with no qualifier or parameters, so the default binding of each
     * type is used.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetSuperHighlightsUrlsUseCaseImpl(
            s.get(clazz = PropertyRepository::class),
            s.get(clazz = SuperHighlightsMapper::class),
        )
}
