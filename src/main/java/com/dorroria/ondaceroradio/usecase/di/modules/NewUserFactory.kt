/*
 * Builds NewUserUseCaseImpl for Koin from a single dependency, MetricsRepository, and needs no
 * mapper, unlike the other factories here.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.MetricsRepository
import com.dorroria.ondaceroradio.usecase.usecase.metrics.NewUserUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [NewUserUseCaseImpl]
 */
internal class NewUserFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Shared stateless instance.
         */
        val instance = NewUserFactory()
    }

    /**
     * Koin's get throws if MetricsRepository is not bound.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        NewUserUseCaseImpl(
            s.get(clazz = MetricsRepository::class)
        )
}
