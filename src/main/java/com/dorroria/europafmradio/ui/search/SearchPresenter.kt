package com.dorroria.europafmradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum

/**
 * Contract between the search screen and its logic. Results, tabs, history and screen state reach
 * the view through LiveData instead of callbacks.
 */
interface SearchPresenter {
    // region Lifecycle

    fun onStart()

    fun onDestroy()

    // endregion

    // region Search

    fun search(query: String, location: String)
    fun clearSearch()
    fun onQueryChanged(query: String)

    // endregion

    // region Actions

    fun refreshSearch()
    fun onAudioClicked(item: BaseAudioVO)
    fun onNewsClicked(item: NewsVO)
    fun selectType(selected: PropertySearchEntityTypeEnum)
    fun loadMore(page: Int, type: PropertySearchEntityTypeEnum, filter: String, location: String)
    /**
     * Takes the same arguments as loadMore: page number, result type, filter text and location.
     */
    fun loadPage(page: Int, type: PropertySearchEntityTypeEnum, filter: String, location: String)

    // endregion

    // region LiveData
    fun getNavigationLiveData(): MutableLiveData<Any>?
    fun getErrorLiveData(): MutableLiveData<Any>
    fun getErrorMessageLiveData(): MutableLiveData<String>
    fun isLoading(): MutableLiveData<Boolean>
    fun getSearchResultsLiveData(): MutableLiveData<List<Any>>
    fun getTabsLiveData(): MutableLiveData<List<String>>
    fun getHistoryLiveData(): MutableLiveData<List<Any>>
    fun getClearLiveData(): MutableLiveData<Any>
    fun getRefreshLiveData(): MutableLiveData<Any>
    fun getEmptyLiveData(): MutableLiveData<Any>
    fun getFilterLiveData(): MutableLiveData<String>
    /**
     * Values may be null. SearchAllObserver with kind 0 forwards each value to updateItem, which
     * takes a non-null Any.
     */
    fun getItemUpdateLiveData(): MutableLiveData<Any?>
    fun updateItem(item: Any)
    // endregion
}
