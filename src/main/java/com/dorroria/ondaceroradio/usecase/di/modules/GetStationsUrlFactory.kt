/*
 * Provides GetStationsUrlUseCaseImpl to Koin using PropertyRepository and PropertyMapper resolved
 * from the calling scope, the same pair GetNewsTabsUrlFactory uses.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetStationsUrlUseCaseImpl]
 */
internal class GetStationsUrlFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * One reusable factory object.
         */
        val instance = GetStationsUrlFactory()
    }

    /**
     * Builds a fresh use case on each call; any caching depends on the Koin registration.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetStationsUrlUseCaseImpl(
            s.get(clazz = PropertyRepository::class),
            s.get(clazz = PropertyMapper::class),
        )
}
