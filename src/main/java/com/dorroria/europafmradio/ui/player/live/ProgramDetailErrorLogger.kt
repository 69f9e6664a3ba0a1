/*
 * Error callback that logs the throwable through Timber's logError extension, then throws
 * NullPointerException.
 */
package com.dorroria.europafmradio.ui.player.live

import com.dorroria.ondaceroradio.data.extension.logError
import timber.log.Timber

internal val programDetailErrorLogger = { error: Throwable ->
    Timber.logError(error)
    throw NullPointerException()
}
