package com.dorroria.europafmradio.ui.stationselector

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.StationVO

interface StationSelectorPresenter {
    fun getLoading(): MutableLiveData<Boolean>
    fun setLoading(newValue: Boolean)
    fun getSelectedStation(): MutableLiveData<StationVO>
    fun trackPage()
    /**
     * Runs completion immediately when save is false; otherwise only after the save succeeds.
     */
    fun updateSelectedStation(station: StationVO, save: Boolean, completion: () -> Unit)
    fun markStopped()
    fun locationLoadingTimer()
    /** Whether the station step may be left without a station: nothing restricts it here, so it holds no value (read as yes). */
    fun getCanSkip(): MutableLiveData<Boolean?> = MutableLiveData()
    /** The names the station screen calls: the location timer, and searching again (the loading flag off starts the location flow). */
    fun startLocationTimer() = locationLoadingTimer()
    fun searchStations() = setLoading(false)
}
