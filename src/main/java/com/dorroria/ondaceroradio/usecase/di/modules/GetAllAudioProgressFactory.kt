/*
 * Creates GetAllAudioProgressUseCaseImpl on demand by resolving AudioProgressRepository and
 * AudioProgressMapper from the Koin scope that invokes it.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetAllAudioProgressUseCaseImpl]
 */
internal class GetAllAudioProgressFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Single stateless factory object, shared by any caller.
         */
        val instance = GetAllAudioProgressFactory()
    }

    /**
     * Arguments resolve in order, repository first; whether the result is cached depends on how
     * this function is registered in Koin.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetAllAudioProgressUseCaseImpl(
            s.get(clazz = AudioProgressRepository::class),
            s.get(clazz = AudioProgressMapper::class)
        )
}
