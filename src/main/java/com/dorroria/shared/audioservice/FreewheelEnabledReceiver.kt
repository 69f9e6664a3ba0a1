/*
 * Stores the received flag on the manager, then passes it on; a null flag is stored first and then
 * throws at the assertion.
 */
package com.dorroria.shared.audioservice

internal class FreewheelEnabledReceiver(
    private val manager: AudioServiceManager,
    private val callback: (Boolean) -> Unit
) : (Boolean?) -> Unit {
    override fun invoke(enabled: Boolean?) {
        manager.freewheelEnabled = enabled
        callback(enabled!!)
    }
}
