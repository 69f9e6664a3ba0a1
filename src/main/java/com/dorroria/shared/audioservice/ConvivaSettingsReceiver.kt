/*
 * Stores the received Conviva settings on the manager as they are, null included, but always gives
 * the callback a non-null value by using the default settings in place of null.
 */
package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.ConvivaSettingsVO

import timber.log.Timber

internal class ConvivaSettingsReceiver(
    private val manager: AudioServiceManager,
    private val callback: (ConvivaSettingsVO) -> Unit
) : (ConvivaSettingsVO?) -> Unit {
    override fun invoke(value: ConvivaSettingsVO?) {
        manager.convivaSettings = value
        val enable = value ?: ConvivaSettingsVO.DEFAULT
        callback(enable)
        Timber.d("is convivaEnabled $value")
    }
}
