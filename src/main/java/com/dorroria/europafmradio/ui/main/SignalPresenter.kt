/*
 * Declares the signal presenter's state as three abstract LiveData properties plus two getters
 * that return signalLiveData itself. Many default methods forward to a small set of abstract
 * operations, passing arguments in the same positions. For example, fetchStation(true, false) ends
 * as loadStation(true, false), whatever each parameter is named. Implementers only supply the
 * abstract members; everything else reaches them.
 */
package com.dorroria.europafmradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.StationVO

/**
 * Signal on-state can be read directly through isSignalOn. Screens reach some members under
 * other names, which lead to the same ones.
 */
interface SignalPresenter {

    val signalLiveData: MutableLiveData<StationVO>
    val signalVisibleLiveData: MutableLiveData<Pair<Boolean?, LiveItemVO?>>
    val liveDataState: MutableLiveData<Boolean?>

    val stationLiveData: MutableLiveData<StationVO> get() = signalLiveData
    val mutableSignalLiveData: MutableLiveData<StationVO> get() = signalLiveData

    fun loadStation(isChecked: Boolean, isAutoPlayOn: Boolean)
    fun updateSignalState(isSignalMuted: Boolean, isRedColor: Boolean) = loadStation(isSignalMuted, isRedColor)
    fun fetchStation(userSet: Boolean, isPlay: Boolean) = loadStation(userSet, isPlay)
    fun loadSignal(isDeeplinkForward: Boolean, canShowError: Boolean) = loadStation(isDeeplinkForward, canShowError)

    fun updateWifiReproductionSetting(isOn: Boolean)
    fun updateReproduceOnWifi(isOn: Boolean) = updateWifiReproductionSetting(isOn)

    fun isSignalOn(): Boolean
    fun setSignalVisible(visible: Boolean)
    fun setSignalOn(value: Boolean) = setSignalVisible(value)
    fun setSignalEnabled(value: Boolean) = setSignalVisible(value)

    fun setLiveProgram(currentLive: LiveVO)
    fun setCurrentLiveSignal(currentLive: LiveVO) = setLiveProgram(currentLive)
    /** The live item now playing (the car's pick), published with the autoplay setting. */
    fun updateCurrentTitle(liveItem: LiveItemVO) {
        // Keeps the current first component, or null when nothing was set yet, and replaces only
        // the item. Assigning value means this must run on the main thread.
        signalVisibleLiveData.value = Pair(signalVisibleLiveData.value?.first, liveItem)
    }
    fun refreshSignal()
    fun onScreenResumed() = refreshSignal()
    fun stopSignal()
}
