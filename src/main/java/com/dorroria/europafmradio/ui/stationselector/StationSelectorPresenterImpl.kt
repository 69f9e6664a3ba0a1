package com.dorroria.europafmradio.ui.stationselector

import androidx.lifecycle.MutableLiveData

import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class StationSelectorPresenterImpl(
    private val launchMgr: EuropaFMLaunchMgr,
    private val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    private val stationMapper: StationMapper,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), StationSelectorPresenter {

    var stopped: Boolean = false
    private val selectedStation: MutableLiveData<StationVO> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun getSelectedStation(): MutableLiveData<StationVO> = selectedStation
    override fun getLoading(): MutableLiveData<Boolean> = loading

    override fun setLoading(newValue: Boolean) {
        // Only a true value clears disposables; setting false leaves any pending work running.
        if(newValue)
            disposables.clear()

        loading.value = newValue
    }

    override fun trackPage() {
        launchMgr.trackPageUnlessSkipped(RadioPageMetrics("/frecuencias", "Emisora"), false)
        comscoreManager.sendViewEvent()
    }

    override fun updateSelectedStation(station: StationVO, save: Boolean, completion: () -> Unit) {
        if (save) {
            // Keeps the subscribing call site alongside any stream error
            val sharperException = RxSharperException()
            // completion runs on the main thread and only when the save succeeds; on failure the
            // error is logged and completion is never called.
            saveSelectedStationUseCase
                .saveSelectedStation(stationMapper.mapReverse(station))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completion() },
                    { logErrorWithOptionalMessage(it) }
                )
                .let(::addDisposable)
        } else {
            // Nothing is stored, so completion runs synchronously on the caller's thread.
            completion()
        }
    }

    override fun markStopped() {
        // This flag is set here and reset only when the location timer fires.
        stopped = true
    }

    /**
     * Each call schedules its own timer, so two calls within five seconds track the page twice.
     */
    override fun locationLoadingTimer() {
        // Keeps the subscribing call site alongside any stream error
        val sharperException = RxSharperException()
        Completable
            .complete()
            .delay(5_000, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Resets the stopped flag and sends the page view again once the timer
                    // elapses.
                    stopped = false
                    trackPage()
                },
                { logErrorWithOptionalMessage(it) }
            )
            .let(::addDisposable)
    }
}
