/*
 * Looks up the AudioServiceManager in the Koin scope of the given component each time it is
 * invoked, so it can be passed around as a plain factory function.
 */
package com.dorroria.europafmradio.ui.main.home

import android.content.ComponentCallbacks
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AudioServiceManagerProvider(private val callbacks: ComponentCallbacks) : () -> AudioServiceManager {

    override fun invoke(): AudioServiceManager {
        val scope = callbacks.getKoinScope()
        return scope.get(AudioServiceManager::class, qualifier, parameters)
    }

    /**
     * Both lookup options stay null, so invoke resolves the unqualified AudioServiceManager
     * definition with no parameters.
     */
    private val parameters: (() -> ParametersHolder)? = null
    private val qualifier: Qualifier? = null
}
