/*
 * Passes any error it receives to the manager's logError extension, as a one-argument callback.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.data.extension.logError

internal class ReproduceAudioPlayerError(private val manager: AudioServiceManager) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        manager.logError(error)
    }
}
