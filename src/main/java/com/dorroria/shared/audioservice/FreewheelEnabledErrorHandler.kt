/*
 * Logs the failure at debug level and reports Freewheel as disabled to the callback.
 */
package com.dorroria.shared.audioservice

import timber.log.Timber

internal class FreewheelEnabledErrorHandler(
    private val callback: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.d(throwable)
        callback(false)
    }
}
