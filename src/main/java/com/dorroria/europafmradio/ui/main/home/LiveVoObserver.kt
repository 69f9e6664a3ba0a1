/*
 * Handles each new live schedule. After the optional presenter update, it asks HomeFragment
 * whether the schedule holds the national-event channel, then passes that flag with the schedule
 * to the live signal update.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveVO

class LiveVoObserver(private val fragment: HomeFragment) : (LiveVO) -> Unit {

    override fun invoke(vo: LiveVO) {
        // Outside Android Auto the signal presenter gets the live program too
        if (fragment.getAutoViewModel().isConnected.value == false) {
            val signalPresenter = fragment.getSignalPresenter()
            signalPresenter.setLiveProgram(vo)
        }
        val hasChannel = HomeFragment.containsChannel(
            fragment,
            AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, vo
        )
        HomeFragment.updateLiveSignal(
            fragment,
            hasChannel,
            vo
        )
    }

}
