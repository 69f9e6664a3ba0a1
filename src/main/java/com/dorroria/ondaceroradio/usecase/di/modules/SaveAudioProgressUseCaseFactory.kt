/*
 * Creates SaveAudioProgressUseCaseImpl from an AudioProgressRepository, the
 * GetAllAudioProgressUseCase and an AudioProgressMapper, each looked up in the Koin scope it
 * receives.
 */
package com.dorroria.ondaceroradio.usecase.di.modules

import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveAudioProgressUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Because GetAllAudioProgressUseCase is resolved here, that use case must be obtainable from
     * the same scope before this one can be built. Injection parameters are unused.
     */
    override fun invoke(scope: Scope, definition: ParametersHolder): Any =
        SaveAudioProgressUseCaseImpl(
            scope.get<AudioProgressRepository>(),
            scope.get<GetAllAudioProgressUseCase>(),
            scope.get<AudioProgressMapper>()
        )

    companion object {
        internal val saveAudioProgressUseCaseFactory = SaveAudioProgressUseCaseFactory()
    }
}
