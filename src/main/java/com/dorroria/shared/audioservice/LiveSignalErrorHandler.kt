/*
 * Passes each live-signal error to the logErrorWithOptionalMessage extension, with the manager as
 * its receiver.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage

internal class LiveSignalErrorHandler(
    private val manager: AudioServiceManager
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        manager.logErrorWithOptionalMessage(error)
    }
}
