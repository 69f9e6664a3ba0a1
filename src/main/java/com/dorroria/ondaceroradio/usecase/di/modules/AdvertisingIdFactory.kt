/*
 * Builds an AdvertisingIdUseCaseImpl from a Koin scope, pulling its repository and mapper from
 * that scope; the Function2 shape matches a Koin definition body.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [AdvertisingIdUseCaseImpl]
 */
internal class AdvertisingIdFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * One shared instance; the class holds no state.
         */
        val instance = AdvertisingIdFactory()
    }

    /**
     * Each call constructs a new use case; if a lookup fails, Koin's get throws before
     * construction.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        AdvertisingIdUseCaseImpl(
            s.get(clazz = AdvertisingIdRepository::class),
            s.get(clazz = AdvertisingIdMapper::class)
        )
}
