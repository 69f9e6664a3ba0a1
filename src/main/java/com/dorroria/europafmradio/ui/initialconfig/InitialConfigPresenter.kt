package com.dorroria.europafmradio.ui.initialconfig

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.StationVO

/**
 * Contract for the initial configuration flow. The activity observes navigationState to choose the
 * visible step.
 */
interface InitialConfigPresenter {
    fun refreshTooltips(completion: () -> Unit)
    fun setStartupAudioEnabled(enabled: Boolean)
    fun setNotificationsEnabled(enabled: Boolean, completion: () -> Unit)
    fun onNextClicked()
    fun navigateTo(navigation: InitialConfigPresenterImpl.InitialConfigNavigationEnum)
    fun selectStation(station: StationVO, completion: () -> Unit)
    fun requestPermissions(completion: () -> Unit)
    fun setTooltipsEnabled(enabled: Boolean, completion: () -> Unit)
    fun finishInitialConfig()
    fun skipConfig()
    fun setPreferencesAccepted(accepted: Boolean)
    /** Whether the station step may be left without a station: nothing restricts it here, so it holds no value (read as yes). */
    fun getCanSkip(): MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Star-projected, so readers must cast the value they receive.
     */
    val stationSelectionState: MutableLiveData<*>
    val navigationState: MutableLiveData<InitialConfigPresenterImpl.InitialConfigNavigationEnum>
    
    fun reset()
}
