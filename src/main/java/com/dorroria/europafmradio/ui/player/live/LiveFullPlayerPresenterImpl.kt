/*
 * Sends analytics for the full live player and exposes a LiveData of playback state. Each
 * screen-tracking method passes a RadioPageMetrics path and title to the launch manager, then
 * sends a Comscore view event. The Europa event logs a single fixed event value.
 */
package com.dorroria.europafmradio.ui.player.live

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter

class LiveFullPlayerPresenterImpl(
    private val getProgramDetailUseCase: GetProgramDetailUseCase,
    private val programDetailMapper: ProgramMapper,
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(),
    LiveFullPlayerPresenter {

    private val _playbackState = MutableLiveData<Any?>()
    private val playbackState: MutableLiveData<Any?> = _playbackState

    override fun trackCarModeScreen() {
        // Car mode passes false as the second argument, while the live screen passes true.
        launchMgr.trackPageUnlessSkipped(
            RadioPageMetrics("/reproductor-modo-coche", "Modo Coche"),
            false
        )
        comscoreManager.sendViewEvent()
    }

    override fun getPlaybackState(): MutableLiveData<Any?> {
        // Returns the backing MutableLiveData itself, so callers can write values into it.
        return _playbackState
    }

    override fun trackLiveScreen() {
        launchMgr.trackPageUnlessSkipped(
            RadioPageMetrics("/reproductor-directo", "Directo"),
            true
        )
        comscoreManager.sendViewEvent()
    }

    /**
     * Also reached through the interface's default onShareClicked.
     */
    override fun trackEuropaEvent() {
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT46.value)
    }

    companion object
}
