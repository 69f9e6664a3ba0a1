/*
 * Logs each Throwable it receives through the manager's error-logging extension, so it can serve
 * as an error consumer.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage

/**
 * Handles exceptions for queue reproduce action
 */
internal class ReproduceAudioQueueErrorHandler(
    private val manager: AudioServiceManager
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        manager.logErrorWithOptionalMessage(it)
    }
}
