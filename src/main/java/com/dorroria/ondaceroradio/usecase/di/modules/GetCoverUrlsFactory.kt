/*
 * Produces GetCoverUrlsUseCaseImpl from a Koin scope, pairing PropertyRepository with
 * PropertyCoverMapper.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetCoverUrlsUseCaseImpl]
 */
internal class GetCoverUrlsFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Stateless, so one instance serves all calls.
         */
        val instance = GetCoverUrlsFactory()
    }

    /**
     * If the scope lacks either dependency, Koin's get throws and no use case is built.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetCoverUrlsUseCaseImpl(
            s.get(clazz = PropertyRepository::class),
            s.get(clazz = PropertyCoverMapper::class),
        )
}
