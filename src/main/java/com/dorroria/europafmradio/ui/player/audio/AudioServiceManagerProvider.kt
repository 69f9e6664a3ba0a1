/*
 * Looks up the AudioServiceManager in the Koin scope of the given component each time it is
 * invoked and returns it untyped.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.content.ComponentCallbacks
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class AudioServiceManagerProvider(
    private val callbacks: ComponentCallbacks,
) : () -> Any? {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        return callbacks.getKoinScope().get<AudioServiceManager>()
    }
}
