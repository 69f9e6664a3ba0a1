package com.dorroria.europafmradio.ui.customview.selectstationview

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.StationVO

/**
 * State is star-projected MutableLiveData, so observers must cast the values themselves.
 */
interface SelectStationPresenter {

    val loadingState: MutableLiveData<*>
    val stations: MutableLiveData<*>
    val nearbyStations: MutableLiveData<*>
    val selectedStation: MutableLiveData<*>
    val errorState: MutableLiveData<*>

    fun selectStation(station: StationVO)
    fun clearSelection()
    fun setLoading(isLoading: Boolean)
    fun setSearchQuery(query: String)
    fun searchNearby(latitude: Double, longitude: Double, forced: Boolean)
}
