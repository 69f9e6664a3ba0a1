/*
 * Stores each received ads-control view object on the manager, then runs the callback, so the
 * callback already sees the new value.
 */
package com.dorroria.shared.audioservice

import com.dorroria.shared.entity.AdsControlVO

internal class AdsControlReceiver(
    private val manager: AudioServiceManager,
    private val callback: () -> Unit
) : (AdsControlVO) -> Unit {
    override fun invoke(adsControlVO: AdsControlVO) {
        manager.adsControl = adsControlVO
        callback()
    }
}
