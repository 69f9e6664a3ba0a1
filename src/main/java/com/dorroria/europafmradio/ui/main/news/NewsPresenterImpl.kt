/*
 * Loads the news sections for the news screen and publishes them through newsSections. refresh
 * first resolves the selected station, then calls getNewsViewPagerCategories. That method fetches
 * the news tabs URL, loads the menu from that URL, and maps it using the station's name. Each
 * request runs on the io scheduler, delivers on the main thread, and is registered through
 * addDisposable. Each request also wraps its errors with a call-site exception.
 */
package com.dorroria.europafmradio.ui.main.news

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.mapper.StationMapper
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsMenuItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetNewsTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.NewsMenuBaseMapper
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class NewsPresenterImpl(
    private val getNewsMenuItemsUseCase: GetNewsMenuItemsUseCase,
    private val getNewsTabUseCase: GetNewsTabsUrlUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val menuBaseMapper: NewsMenuBaseMapper,
    private val propertyMapper: PropertyMapper,
    private val stationMapper: StationMapper
) : BasePresenter(), NewsPresenter {

    /**
     * Backing store for newsSections; it is written only with postValue after the menu loads
     * successfully.
     */
    private val menuItemsLiveData = MutableLiveData<List<NewsMenuItemVO>>()
    override val newsSections: MutableLiveData<List<NewsMenuItemVO>>
        get() = menuItemsLiveData

    /**
     * Set by refresh before the menu loads; its name feeds the menu mapping, and null gives an
     * empty name.
     */
    private var selectedStation: StationVO? = null

    private val enabled : Boolean = true

    override fun refresh() {
        if (enabled) {
            // Captures the call site so that errors are reported together with it
            val sharperException = RxSharperException()
            // The station lookup runs first so that selectedStation is set before
            // getNewsViewPagerCategories reads it.
            getSelectedStationUseCase.getSelectedStation()
                .map(stationMapper::map)
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    selectedStation = it
                    getNewsViewPagerCategories(false)
                }, { error ->
                    val mockRadioId = "1k8ronxuqIBSgzJp4joX"
                    // A failed lookup still sets a station built from a fixed id with empty
                    // strings, so the sections load anyway and the error is only logged.
                    selectedStation = StationVO(mockRadioId, "", "")
                    getNewsViewPagerCategories(false)
                    this@NewsPresenterImpl.logErrorWithOptionalMessage(error)
                }).addDisposable()
        }
    }

    fun getNewsViewPagerCategories(blockComplete: Boolean) {
        if (enabled or blockComplete) {
            // This chain has its own call-site exception, and the inner request creates another,
            // so each error reports where its chain was built.
            val sharperException = RxSharperException()
            getNewsTabUseCase.getNewsTabsUrl()
                .subscribeOn(Schedulers.io())
                .map(propertyMapper::map)
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val menuSharperException = RxSharperException()
                    // Starts only after the tabs URL arrives, and uses its url property.
                    getNewsMenuItemsUseCase.getNewsMenuItems(it.url)
                        .map { menuBase ->
                            mutableListOf<NewsMenuItemVO>().apply {
                                addAll(menuBaseMapper.mapNewsMenuBase(menuBase, selectedStation?.name ?: "").menuItems)
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext { error: Throwable -> throw CompositeException(error, menuSharperException) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Keeps only the item at index 0, so [A, B, C] becomes [A]; an empty
                            // list stays empty and is still posted.
                            val filteredMenuItems = it.filterIndexed { index, _ -> index == 0 }
                            menuItemsLiveData.postValue(filteredMenuItems)
                        }, { error ->
                            this@NewsPresenterImpl.logErrorWithOptionalMessage(error)
                        })
                        .addDisposable()
                }, { error ->
                    this@NewsPresenterImpl.logErrorWithOptionalMessage(error)
                }).addDisposable()
        }
    }

}
