/*
 * Resolves an AudioServiceManager from the Koin scope tied to the given ComponentCallbacks on
 * every invoke; whether the same instance comes back depends on how the Koin definition is
 * declared.
 */
@file:OptIn(KoinInternalApi::class)

package com.dorroria.europafmradio.ui.main.androidauto

import android.content.ComponentCallbacks
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

class AudioServiceManagerInjector(private val callbacks: ComponentCallbacks) : Function0<Any?> {
    /**
     * Both stay null, so Koin picks the unqualified definition and passes no parameters.
     */
    private val qualifier: Qualifier? = null
    private val ownerProvider: ParametersDefinition? = null

    override fun invoke(): Any? {
        return callbacks.getKoinScope().get(AudioServiceManager::class, qualifier, ownerProvider)
    }
}
