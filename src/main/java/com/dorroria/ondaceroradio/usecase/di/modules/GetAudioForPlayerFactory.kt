/*
 * Wires GetAudioForPlayerUseCaseImpl for Koin: the scope supplies an AudioRepository and an
 * AudioPlayerMapper, and the new use case receives both.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creación de instancia para el [GetAudioForPlayerUseCaseImpl]
 */
internal class GetAudioForPlayerFactory : Function2<Scope, ParametersHolder, Any> {
    companion object {
        /**
         * Shared instance; the class has no fields to keep per call.
         */
        val instance = GetAudioForPlayerFactory()
    }

    /**
     * Builds a fresh object on every call.
     */
    override fun invoke(s: Scope, p: ParametersHolder) =
        GetAudioForPlayerUseCaseImpl(
            s.get(clazz = AudioRepository::class),
            s.get(clazz = AudioPlayerMapper::class)
        )
}
