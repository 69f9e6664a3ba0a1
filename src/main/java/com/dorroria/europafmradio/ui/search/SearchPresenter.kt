/*
 * Contract for the search screen's presenter: lifecycle hooks, query and paged term searches, item
 * actions, and the MutableLiveData fields the view observes. Several members are default methods
 * that only forward to another member, so an implementer needs to supply just the base ones.
 */
package com.dorroria.europafmradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO

interface SearchPresenter {
    // region Lifecycle

    fun onStart()

    fun onDestroy()

    // endregion

    // region Search

    fun loadSearchTabsByUrl()
    fun search(query: String, location: String)
    fun onQueryChanged(query: String)
    fun doTermSearch(offset: Int, type: PropertySearchEntityTypeEnum?, searchUrl: String, term: String)

    // endregion

    // region Actions

    fun refreshSearch()
    fun onAudioClicked(item: BaseAudioVO)
    fun onNewsClicked(item: NewsVO)
    fun selectType(selected: PropertySearchEntityTypeEnum)
    fun retrieveMoreResults(offset: Int, type: PropertySearchEntityTypeEnum, searchUrl: String, term: String)
    /**
     * Takes the same arguments as doTermSearch: offset, result type (null searches every type), search
     * URL and term.
     */
    fun loadMore(page: Int, type: PropertySearchEntityTypeEnum?, filter: String, location: String) =
        doTermSearch(page, type, filter, location)
    /**
     * Forwards with the same argument order, so page is the offset, filter is the search URL and
     * location is the term.
     */
    fun loadPage(page: Int, type: PropertySearchEntityTypeEnum, filter: String, location: String) =
        retrieveMoreResults(page, type, filter, location)
    /**
     * Both route to the click handlers, so selecting and clicking an item behave the same.
     */
    fun setSelectedProgram(item: BaseAudioVO) = onAudioClicked(item)
    fun setSelectedAudioNews(item: NewsVO) = onNewsClicked(item)

    // endregion

    // region LiveData
    val navigationLiveData: MutableLiveData<List<Any>>
    val errorMessageLiveData: MutableLiveData<NewsVO>
    val historyLiveData: MutableLiveData<Pair<Boolean, SearchVO>>
    val filterLiveData: MutableLiveData<Pair<Boolean, SearchVO>>
    val clearLiveData: MutableLiveData<Pair<Boolean, SearchVO>>
    /**
     * By default this returns the tabsLiveData object itself, so a value set through either name
     * reaches the same observers.
     */
    val clearSearchLiveData: MutableLiveData<Boolean> get() = tabsLiveData
    val refreshLiveData: MutableLiveData<List<BaseAudioVO>>
    val searchResultsLiveData: MutableLiveData<Pair<String, String>>
    val errorLiveData: MutableLiveData<Any>
    val tabsLiveData: MutableLiveData<Boolean>
    val loadingLiveData: MutableLiveData<String>
    val emptyLiveData: MutableLiveData<PropertySearchEntityTypeEnum>
    val isLoading: MutableLiveData<Boolean>
    /**
     * SearchAllObserver forwards each non-null item update here.
     */
    fun updateItem(item: Any)
    // endregion
}
