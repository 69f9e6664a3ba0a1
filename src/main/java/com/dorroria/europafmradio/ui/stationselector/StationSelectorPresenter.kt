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
}
