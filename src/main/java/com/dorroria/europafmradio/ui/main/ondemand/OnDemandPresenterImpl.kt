/*
 * Loads the on-demand category tabs for the currently selected station and derives a selected
 * property when a station is picked. loadCategories chains the selected-station lookup into the
 * tabs lookup on an IO thread, labels each tab with the station name, and posts the list to
 * categories on the main thread. onStationSelected reads that same categories value, so it does
 * nothing until a load has succeeded.
 */
package com.dorroria.europafmradio.ui.main.ondemand

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class OnDemandPresenterImpl(
    private val onDemandTabsUrlUseCase: GetOnDemandTabsUrlUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val propertyMapper: PropertyMapper
) : BasePresenter(), OnDemandPresenter {

    private val categories = MutableLiveData<List<PropertyVO>>()
    private val selectedProperty = MutableLiveData<PropertyVO>()
    /**
     * Stays true until a load succeeds, so a failed load is retried on the next call.
     */
    private var reloadCategories = true

    override fun loadCategories(forceReload: Boolean) {
        // Example: the first loadCategories(false) fetches; once it succeeds,
        // loadCategories(false) does nothing and loadCategories(true) fetches again. A call made
        // while a fetch is still running starts a second fetch.
        if (reloadCategories || forceReload) {
            // Captures the call site so errors carry the trace of where the chain was built
            val sharperException = RxSharperException()

            addDisposable(getSelectedStationUseCase.getSelectedStation()
                .flatMap { station ->
                    onDemandTabsUrlUseCase.getOnDemandTabsUrl().map { propertyBOList ->
                        propertyBOList.map {
                            // Passes the selected station's name to the mapper along with each
                            // tab.
                            propertyMapper.toPropertyVOWithStationName(it, station.name)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        categories.value = result
                        reloadCategories = false
                    },
                    { throwable ->
                        logErrorWithOptionalMessage(throwable)
                    })
            )
        }
    }

    override fun getCategories(): MutableLiveData<List<PropertyVO>> {
        return categories
    }

    override fun getSelectedProperty(): MutableLiveData<PropertyVO> {
        return selectedProperty
    }

    override fun onStationSelected(station: StationVO) {
        // Uses the first TYPE_LOCAL tab as a template, keeping its URLs and flags but taking the
        // picked station's name. Returns early if the categories are unset or contain no such tab.
        val tabLocalDev = categories.value?.find { it.type == "TYPE_LOCAL" } ?: return

        selectedProperty.value = PropertyVO(
            url = tabLocalDev.url,
            type = tabLocalDev.type,
            name = station.name,
            urlDetail = tabLocalDev.urlDetail,
            href = tabLocalDev.href,
            defaultStation = tabLocalDev.defaultStation
        )
    }
}
