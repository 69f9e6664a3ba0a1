package com.dorroria.europafmradio.ui.customview.selectstationview

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.StationVO

/**
 * State reaches the view through the MutableLiveData each getter returns.
 */
interface SelectStationPresenter {

    fun getLoadingState(): MutableLiveData<StationVO?>
    /** The station last chosen, under the name Android Auto reads it. */
    fun currentStation() = getLoadingState()
    fun getStations(): MutableLiveData<List<StationVO>?>
    fun getNearbyStations(): MutableLiveData<String>
    fun getSelectedStation(): MutableLiveData<StationVO?>
    fun getErrorState(): MutableLiveData<StationVO?>

    fun selectStation(station: StationVO)
    /** The name the station list's rows report a tap by. */
    fun setStationSelected(station: StationVO) = selectStation(station)
    fun clearSelection()
    fun setLoading(isLoading: Boolean)
    fun setSearchQuery(query: String)
    fun searchNearby(latitude: Double, longitude: Double, forced: Boolean)
}
