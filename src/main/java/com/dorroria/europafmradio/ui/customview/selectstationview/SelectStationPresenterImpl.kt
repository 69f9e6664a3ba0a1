/*
 * Loads the radio station list for a station picker and publishes the results through LiveData.
 * requestStationList fetches the stations URL property on the io scheduler and maps it. It then
 * requests the stations, optionally passing coordinates, maps them to StationVO and, on the main
 * thread, decides the starting selection. With coordinates and selectFirst set, the first station
 * is marked; otherwise the station named Madrid is chosen, and a second request for the stored or
 * default selection sets the isSelected flags. Both chains are registered through addDisposable,
 * and their errors are only logged.
 */
package com.dorroria.europafmradio.ui.customview.selectstationview

import androidx.lifecycle.MutableLiveData

import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SelectStationPresenterImpl(
    private val stationsUseCase: GetStationsUseCase,
    private val selectedStationUseCase: GetSelectedStationOrDefaultUseCase,
    private val stationMapper: StationMapper,
    private val stationsUrlUseCase: GetStationsUrlUseCase,
    private val propertyMapper: PropertyMapper
) : BasePresenter(), SelectStationPresenter {

    /**
     * Backs getSelectedStation and receives the matched Madrid station; firstStation backs
     * getErrorState and selectedStation backs getLoadingState, so observers must subscribe through
     * those getters.
     */
    private val madridStation = MutableLiveData<StationVO?>()
    private val firstStation = MutableLiveData<StationVO?>()
    private val stations = MutableLiveData<List<StationVO>?>()
    private val filterInput = MutableLiveData<String>()
    private val selectedStation = MutableLiveData<StationVO?>()
    /**
     * Only read in the stored-selection callback: when false, no station is flagged as selected
     * there.
     */
    private var selectionEnabled = true

    override fun searchNearby(latitude: Double, longitude: Double, selectFirst: Boolean) = requestStationList(latitude, longitude, selectFirst)

    /**
     * Passing null coordinates forces the Madrid branch of requestStationList.
     */
    override fun clearSelection() = requestStationList(null, null, false)

    override fun setLoading(isLoading: Boolean) {
        selectionEnabled = isLoading
    }

    override fun getNearbyStations(): MutableLiveData<String> = filterInput

    override fun setSearchQuery(query: String) {
        filterInput.setValue(query)
    }

    override fun getStations(): MutableLiveData<List<StationVO>?> = stations

    override fun getSelectedStation(): MutableLiveData<StationVO?> = madridStation

    override fun getLoadingState(): MutableLiveData<StationVO?> = selectedStation

    override fun getErrorState(): MutableLiveData<StationVO?> = firstStation

    override fun selectStation(station: StationVO) {
        selectedStation.setValue(station)
        // onEach flips the flags on the same StationVO objects and re-sets the same list so
        // observers are notified; e.g. ids 1, 2, 3 with station 2 leaves only the second flagged.
        // If no list was loaded yet, stations is set to null.
        stations.setValue(stations.value?.onEach { s -> s.isSelected = s.stationId == station.stationId })
    }

    fun requestStationList(latitude: Double?, longitude: Double?, selectFirst: Boolean) {
        // Keeps the trace of where the chain was built to attach it to any error
        val sharperException = RxSharperException()
        addDisposable(
            stationsUrlUseCase.getStationsUrl()
                .subscribeOn(Schedulers.io())
                .map(propertyMapper::map)
                .flatMap {
                    // latitude and longitude are forwarded as given, including null when no
                    // location is known.
                    stationsUseCase.getStations(it.url, latitude, longitude)
                }
                .map { list ->
                    list.map { stationMapper.map(it) }
                }
                .onErrorResumeNext(Function<Throwable, Single<List<StationVO>>> { error ->
                    throw CompositeException(error, sharperException)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (latitude == null || longitude == null || !selectFirst) {
                        // Without a location, start from the Madrid station and mark the stored selection
                        val filteredStations = list.filter { station -> station.name == MADRID_STATION_NAME }
                        // When no station is named exactly Madrid, the list is published with
                        // whatever flags the mapper produced.
                        if (filteredStations.isNotEmpty()) {
                            madridStation.setValue(filteredStations[0])
                            // A separate trace object, so errors from this inner chain point to
                            // where it was built.
                            val selectedSharperException = RxSharperException()
                            addDisposable(
                                selectedStationUseCase.getSelectedStationOrDefault(stationMapper.mapReverse(filteredStations[0]))
                                    .subscribeOn(Schedulers.io())
                                    .onErrorResumeNext(Function<Throwable, Single<StationBO>> { error ->
                                        throw CompositeException(error, selectedSharperException)
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // For example, a stored station with id 5 flags only the
                                        // entry with id 5, and none at all if selectionEnabled is
                                        // false. A station absent from the list leaves every flag
                                        // false.
                                        list.forEach { station -> station.isSelected = station.stationId == it.stationId && selectionEnabled }
                                        stations.setValue(list)
                                    }, { error ->
                                        this.logError(error)
                                    })
                            )
                        } else {
                            stations.setValue(list)
                        }
                    } else {
                        // An empty list with coordinates publishes nothing, so stations keeps its
                        // previous value.
                        if (list.isNotEmpty()) {
                            firstStation.setValue(list[0])
                            list[0].isSelected = true
                            stations.setValue(list)
                        }
                    }
                }, { error ->
                    this.logError(error)
                })
        )
    }

    companion object {
        /**
         * Compared with ==, so the match is exact and case-sensitive.
         */
        private const val MADRID_STATION_NAME = "Madrid"
    }
}
