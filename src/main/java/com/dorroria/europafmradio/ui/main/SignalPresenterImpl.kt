/*
 * Handles the auto-play and Wi-Fi play settings and the selected station. Each use case runs on
 * the IO scheduler, and its result is posted to LiveData on the main thread. Every subscription is
 * added to the presenter's disposables. The Wi-Fi flag read by isSignalOn is held only in memory
 * and changed only by setSignalVisible, apart from the stored setting. The live program passed to
 * setLiveProgram is read later, when the auto-play setting arrives.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.SettingsMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SignalPresenterImpl(
    private val updateSettingUseCase: UpdateSettingUseCase,
    private val findSettingUseCase: FindSettingUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val settingsMapper: SettingsMapper,
    private val stationMapper: StationMapper,
) : BasePresenter(), SignalPresenter {

    override val signalLiveData: MutableLiveData<StationVO> = MutableLiveData()
    override val signalVisibleLiveData: MutableLiveData<Pair<Boolean?, LiveItemVO?>> = MutableLiveData()
    override val liveDataState: MutableLiveData<Boolean?> = MutableLiveData()
    private var currentLive: LiveVO? = null

    private var wifiPlayActive = false

    override fun isSignalOn() = wifiPlayActive

    override fun updateWifiReproductionSetting(isOn: Boolean) {
        // A successful write emits nothing, and a failure is only logged, so observers are not
        // told of either outcome.
        updateSettingUseCase.update(SettingsEnum.WIFI_PLAY, isOn)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                logErrorWithOptionalMessage(it)
            }).addToDisposables()
    }

    override fun loadStation(isChecked: Boolean, isAutoPlayOn: Boolean) {
        // When both flags are false, no use case runs and signalLiveData keeps its previous value.
        if (isAutoPlayOn || isChecked) {
            // Keeps the calling site's trace alongside any error of the chain
            val sharperException = RxSharperException()
            getSelectedStationUseCase.getSelectedStation()
                .subscribeOn(Schedulers.io())
                .map { station -> stationMapper.map(station) }
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The stored station, after mapping to the view object.
                    signalLiveData.value = it
                }, {
                    // On any error the view still gets a station, one with this fixed id and an
                    // empty name and frequency, so observers receive a value either way.
                    signalLiveData.value = StationVO(
                        stationId = "1k8ronxuqIBSgzJp4joX",
                        name = "",
                        frequency = ""
                    )
                    logErrorWithOptionalMessage(it)
                }).addToDisposables()
        }
    }

    override fun refreshSignal() {
        findSettingConfiguration(SettingsEnum.AUTO_PLAY)
    }

    /**
     * The setting requested decides which LiveData is updated. AUTO_PLAY, from refreshSignal, goes
     * to signalVisibleLiveData. WIFI_PLAY, from stopSignal, goes to liveDataState. Any other
     * setting is read but posts nothing.
     */
    fun findSettingConfiguration(settings: SettingsEnum) {
        // Keeps the calling site's trace alongside any error of the chain
        val sharperException = RxSharperException()
        findSettingUseCase.find(settings)
            .subscribeOn(Schedulers.io())
            .map { settingsMapper.toSettingsVO(it) }
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (settings) {
                    SettingsEnum.AUTO_PLAY -> signalVisibleLiveData.value =
                        Pair(it.value, currentLive?.current?.getOrNull(0))
                    SettingsEnum.WIFI_PLAY -> liveDataState.value = it.value
                    else -> {
                    }
                }
            }, {
                // Errors are only logged, so the LiveData keeps whatever value it last held.
                logErrorWithOptionalMessage(it)
            }).addToDisposables()
    }

    override fun setSignalVisible(visible: Boolean) {
        wifiPlayActive = visible
    }

    override fun stopSignal() {
        findSettingConfiguration(SettingsEnum.WIFI_PLAY)
    }

    override fun setLiveProgram(currentLive: LiveVO) {
        // This value is only read when an AUTO_PLAY result arrives. A program set after that
        // result appears only on the next refresh.
        this.currentLive = currentLive
    }

}
