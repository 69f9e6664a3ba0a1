/*
 * Copies the advertising id into the manager's session token when a value arrives; a null value
 * leaves the token unchanged.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO

internal class AdvertisingIdReceiver(
    private val manager: AudioServiceManager
) : (AdvertisingIdBO?) -> Unit {
    override fun invoke(value: AdvertisingIdBO?) {
        value?.let { manager.sessionToken = it.advertisingId }
    }
}
