/*
 * Builds a MainPresenterImpl from a Koin Scope by resolving the audio-link use case and the
 * paginated audio mapper and passing them, in that order, to the presenter constructor.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a MainPresenterImpl
 */
internal class MainPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * The signature matches Koin's definition shape with Scope as the receiver, so an instance can
     * serve as a definition lambda.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        val audiosUseCase = scope.get<GetAudiosFromLinkUseCase>()
        val audioMapper = scope.get<PaginatedListBaseAudioMapper>()

        return MainPresenterImpl(
            audiosUseCase,
            audioMapper
        )
    }

    companion object {
        val instance = MainPresenterFactory()
    }
}
