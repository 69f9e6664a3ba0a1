/*
 * Reacts to a live-program value by casting it to LiveVO, handing it to the home fragment's signal
 * presenter, then refreshing the live signal with whether it contains the national-event channel.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveVO

class LiveSignalObserver(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(model: Any?) {
        fun HomeFragment.updateHomeUI(liveEvent: LiveVO) {
            signalPresenter.setLiveProgram(liveEvent)
            updateLiveSignal(
                containsChannel(
                    AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT,
                    liveEvent
                ), liveEvent
            )
        }

        // The cast throws when the value is null or not a LiveVO.
        val liveVO = model as LiveVO
        with(homeFragment) {
            updateHomeUI(liveVO)
        }
    }

}
