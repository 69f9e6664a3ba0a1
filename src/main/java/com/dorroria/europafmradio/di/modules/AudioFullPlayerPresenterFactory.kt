/*
 * Builds an AudioFullPlayerPresenterImpl from a Koin Scope: invoke resolves the launch manager and
 * the Comscore manager, then hands both to the presenter constructor in that order.
 */
package com.dorroria.europafmradio.di.modules

import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.ui.player.audio.AudioFullPlayerPresenterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to create an AudioFullPlayerPresenterImpl
 */
internal class AudioFullPlayerPresenterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): Any {
        // Koin's get throws when no definition matches the requested type, so both managers must
        // be declared in the scope that runs this factory.
        val launchManager = scope.get<EuropaFMLaunchMgr>()
        val comscoreManager = scope.get<ComscoreManager>()
        return AudioFullPlayerPresenterImpl(
            launchManager,
            comscoreManager
        )
    }

    companion object {
        val instance = AudioFullPlayerPresenterFactory()
    }
}
