/*
 * On failure, logs the throwable at debug level and hands the default Conviva settings to the
 * callback, so it still gets a value.
 */
package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.ConvivaSettingsVO

import timber.log.Timber

internal class ConvivaSettingsErrorHandler(
    private val callback: (ConvivaSettingsVO) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.d(throwable)
        callback(ConvivaSettingsVO.DEFAULT)
    }
}
