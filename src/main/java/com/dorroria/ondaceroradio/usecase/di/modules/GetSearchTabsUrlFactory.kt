/*
 * Creates GetSearchTabsUrlUseCaseImpl from a Koin scope, taking PropertyRepository and
 * PropertySearchMapper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetSearchTabsUrlUseCaseImpl]
 */
internal class GetSearchTabsUrlFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Single instance; no per-call state is kept.
         */
        val instance = GetSearchTabsUrlFactory()
    }

    /**
     * Every call builds a new use case; a missing binding for either class makes Koin's get throw.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetSearchTabsUrlUseCaseImpl(
            s.get(clazz = PropertyRepository::class),
            s.get(clazz = PropertySearchMapper::class),
        )
}
