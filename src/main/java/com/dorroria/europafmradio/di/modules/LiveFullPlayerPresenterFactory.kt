/*
 * Builds a LiveFullPlayerPresenterImpl from a Koin Scope, resolving the program detail use case,
 * the program mapper, the launch manager and the Comscore manager and passing them to the
 * constructor in that order.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.player.live.LiveFullPlayerPresenterImpl
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.shared.mapper.ProgramMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create a LiveFullPlayerPresenterImpl
 */
internal class LiveFullPlayerPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {

        // These get calls run on every invoke, so whether the objects are fresh or shared depends
        // on how each type is declared in Koin, not on this factory.
        val getProgramDetailUseCase = scope.get<GetProgramDetailUseCase>()
        val programMapper = scope.get<ProgramMapper>()
        val launchManager = scope.get<EuropaFMLaunchMgr>()
        val comscoreManager = scope.get<ComscoreManager>()
        return LiveFullPlayerPresenterImpl(
            getProgramDetailUseCase,
            programMapper,
            launchManager,
            comscoreManager
        )
    }

    companion object {
        val instance = LiveFullPlayerPresenterFactory()
    }
}
