/*
 * Error handler that logs the throwable at debug level and then still runs the given callback.
 */
package com.dorroria.shared.audioservice

import timber.log.Timber

internal class AdsControlErrorHandler(
    private val callback: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.d(throwable)
        callback()
    }
}
