/*
 * Singleton error consumer that only logs the throwable at debug level.
 */
package com.dorroria.shared.audioservice

import timber.log.Timber

internal object PostDelayedErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.d(throwable)
    }
}
