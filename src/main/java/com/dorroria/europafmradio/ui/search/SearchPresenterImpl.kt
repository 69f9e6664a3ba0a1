/*
 * Drives a search screen by turning user actions into LiveData updates and running the search
 * requests behind them. Loading search tabs, a typed or "all" search and paging for one type each
 * build an RxJava chain that works on the IO scheduler, maps results and delivers them on the main
 * thread, where LiveData values may be set directly. For web news results, each news item's audio
 * link is fetched and its audioList is filled in place before the SearchVO reaches subscribers.
 * The loading flag is set true before each search request and set back to false on both success
 * and error. Disposables go to the base presenter through addDisposable.
 */
package com.dorroria.europafmradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PropertySearchMapper
import com.dorroria.shared.mapper.SearchMapper
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * All collaborators come in through the constructor, and the only state kept here is the LiveData
 * fields below.
 */
class SearchPresenterImpl(private val getPropertySearchTabsUrlUseCase: GetSearchTabsUrlUseCase,
                          private val searchTermAllUseCase: SearchTermAllUseCase,
                          private val searchTermTypeUseCase: SearchTermTypeUseCase,
                          private val searchMapper: SearchMapper,
                          private val propertySearchMapper: PropertySearchMapper,
                          private val searchResultMapper: SearchResultMapper,
                          private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
                          private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
                          private val launchMgr: EuropaFMLaunchMgr,
                          private val comscoreManager: ComscoreManager) : BasePresenter(), SearchPresenter {

    private val audios: MutableLiveData<List<BaseAudioVO>> = MutableLiveData()
    /**
     * The Boolean is a flag that refreshSearch and doTermSearch always set to true.
     */
    private val searchResults: MutableLiveData<Pair<Boolean, SearchVO>> = MutableLiveData()
    private val audioCutResults: MutableLiveData<Pair<Boolean, SearchVO>> = MutableLiveData()
    private val otherResults: MutableLiveData<Pair<Boolean, SearchVO>> = MutableLiveData()
    private val searchTabs: MutableLiveData<List<Any>> = MutableLiveData()
    private val audioStatus: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val newsSelected: MutableLiveData<NewsVO> = MutableLiveData()

    /**
     * Typing a query sets this to false, and refreshSearch sets it back to true.
     */
    private val searchActive: MutableLiveData<Boolean> = MutableLiveData()
    private val searchTerm: MutableLiveData<String> = MutableLiveData()
    private val selectedType: MutableLiveData<PropertySearchEntityTypeEnum> = MutableLiveData()
    private val selectedItem: MutableLiveData<Any> = MutableLiveData()

    override fun loadSearchTabsByUrl() {
        // Each element of the tabs URL result is mapped through propertySearchMapper before it is
        // delivered on the main thread.
        val uri = getPropertySearchTabsUrlUseCase.searchTabsUrl
                .subscribeOn(Schedulers.io())
                .map { it -> it.map { propertySearchMapper.toPropertySearchVO(it) } }
                .observeOn(AndroidSchedulers.mainThread())

        addDisposable(uri.subscribe(Consumer {
            searchTabs.value = it
        }, Consumer {
            // On failure the error is only logged, and searchTabs keeps whatever value it had
            // before.
            logErrorWithOptionalMessage(it)
        }))
    }

    override fun onQueryChanged(term: String) {
        searchTerm.value = term
        searchActive.value = false
    }

    /**
     * Clears the term and resets all three result holders to an empty SearchVO flagged true, then
     * marks the search active.
     */
    override fun refreshSearch() {
        searchTerm.value = ""
        searchResults.value = Pair(true, SearchVO())
        audioCutResults.value = Pair(true, SearchVO())
        otherResults.value = Pair(true, SearchVO())
        searchActive.value = true
    }

    override fun search(id: String, status: String) {
        // Only publishes the id/status pair; no request is made here.
        audioStatus.value = Pair(id, status)
    }

    override fun updateItem(item: Any) {
        selectedItem.value = item
    }

    override fun onAudioClicked(audio: BaseAudioVO) {
        // Wraps the clicked audio in a one-element list so observers of the list see it as the
        // whole queue.
        audios.value = listOf(audio)
    }

    override fun retrieveMoreResults(offset: Int, type: PropertySearchEntityTypeEnum, searchUrl: String, term: String) {
        loading.value = true

        // The enum's value field is passed as the type argument, together with the paging offset.
        val uri = searchTermTypeUseCase.searchType(offset, searchUrl, type.value, term)
                .subscribeOn(Schedulers.io())
                .map(searchResultMapper::map)
                .toObservable()
                .flatMap { search ->
                    if (type == PropertySearchEntityTypeEnum.WEBNEWS || type == PropertySearchEntityTypeEnum.ALL) {
                        // An empty webnews list skips the audio lookups and emits the SearchVO as
                        // it is.
                        if (search.webnews.isNotEmpty()) {
                            // Fills each webnews item's audioList and emits the same SearchVO only
                            // once, after the last item is filled, so subscribers receive it a
                            // single time.
                            Observable.fromIterable(search.webnews)
                                    .flatMapSingle { news ->
                                        news.audiosLink?.let { link ->
                                            getAudiosFromLinkUseCase.getContent(link, null, null)
                                                    .map { paginated ->
                                                        val baseAudio = paginatedListBaseAudioMapper.toBaseAudioVOList(paginated)
                                                        // This changes the news item inside the shared
                                                        // SearchVO, so the returned search already carries
                                                        // the filled list.
                                                        news.audioList = baseAudio
                                                        search
                                                    }
                                        } ?: Single.just(search)
                                    }
                                    .takeLast(1)
                        } else {
                            Observable.just(search)
                        }
                    } else {
                        // Types other than WEBNEWS and ALL never trigger audio lookups.
                        Observable.just(search)
                    }
                }
        // created while building the chain so a later error also carries this call site
        val sharperException = RxSharperException()
        // Throwing inside onErrorResumeNext ends the stream with a CompositeException that holds
        // the original error and the call-site exception. observeOn comes after it, so both
        // results and errors arrive on the main thread.
        val sharperUri = uri
                .onErrorResumeNext { t: Throwable ->
                    throw CompositeException(t, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())

        addDisposable(sharperUri.subscribe(Consumer {
            // Pages are only published while offset does not exceed totalElements. For example,
            // offset 20 with 35 total becomes 30 and is published. Offset 40 with 35 total
            // publishes nothing, but loading is still reset.
            if (it.offset <= it.totalElements) {
                it.offset += 10
                // AUDIO_CUT results go to audioCutResults, and every other type, including ALL and
                // WEBNEWS, goes to otherResults.
                when (type) {
                    PropertySearchEntityTypeEnum.AUDIO_CUT -> audioCutResults.value = Pair(it.offset == 0, it)
                    else -> otherResults.value = Pair(it.offset == 0, it)
                }
            }
            loading.value = false
        }, Consumer {
            logErrorWithOptionalMessage(it)
            loading.value = false
        }))

    }

    override fun onNewsClicked(audioNews: NewsVO) {
        this.newsSelected.value = audioNews
    }

    override fun onStart() {
        // Records the search page view with the launch manager, then sends a Comscore view event,
        // on every start.
        launchMgr.trackPageUnlessSkipped(RadioPageMetrics("/buscador", "Buscador"), true)
        comscoreManager.sendViewEvent()
    }

    override fun doTermSearch(offset: Int, type: PropertySearchEntityTypeEnum?, searchUrl: String, term: String) {
        // A non-null type is handled as a typed, paged search. Only a null type runs the search
        // across all types with searchTermAllUseCase and searchMapper.
        type?.run {
            retrieveMoreResults(offset, this, searchUrl, term)
        } ?: run {
            loading.value = true

            val uri = searchTermAllUseCase.search(searchUrl, term)
                    .subscribeOn(Schedulers.io())
                    .map(searchMapper::map)
                    .toObservable()
                    .flatMap { search ->
                        if (type == PropertySearchEntityTypeEnum.WEBNEWS || type == PropertySearchEntityTypeEnum.ALL || type == null) {
                            if (search.webnews.isNotEmpty()) {
                                // This chain has no takeLast, so the same SearchVO is emitted once
                                // for each webnews item, in the order the lookups finish. With 3
                                // news items, searchResults is set 3 times, and only the last
                                // emission has every audioList filled.
                                Observable.fromIterable(search.webnews)
                                        .flatMapSingle { news ->
                                            news.audiosLink?.let { link ->
                                                getAudiosFromLinkUseCase.getContent(link, null, null)
                                                        .map { paginated ->
                                                            val baseAudio = paginatedListBaseAudioMapper.toBaseAudioVOList(paginated)
                                                            news.audioList = baseAudio
                                                            search
                                                        }
                                            } ?: Single.just(search)
                                        }
                            } else {
                                Observable.just(search)
                            }
                        } else {
                            Observable.just(search)
                        }
                    }
            // created while building the chain so a later error also carries this call site
            val sharperException = RxSharperException()
            val sharperUri = uri
                    .onErrorResumeNext { t: Throwable ->
                        throw CompositeException(t, sharperException)
                    }
                    .observeOn(AndroidSchedulers.mainThread())

            addDisposable(sharperUri.subscribe(Consumer {
                searchResults.value = Pair(true, it)
                // Loading is turned off on the first emission, even when more web news lookups are
                // still pending.
                loading.value = false
            }, Consumer {
                logErrorWithOptionalMessage(it)
                loading.value = false
            }))
        }
    }

    override fun selectType(type: PropertySearchEntityTypeEnum) {
        selectedType.value = type
    }

    /**
     * These properties expose the same LiveData instances as the private fields. For example, tabs
     * set by loadSearchTabsByUrl appear on navigationLiveData, and clicked news appears on
     * errorMessageLiveData.
     */
    override val navigationLiveData: MutableLiveData<List<Any>> = searchTabs
    override val errorMessageLiveData: MutableLiveData<NewsVO> = newsSelected
    override val historyLiveData: MutableLiveData<Pair<Boolean, SearchVO>> = otherResults
    override val filterLiveData: MutableLiveData<Pair<Boolean, SearchVO>> = searchResults
    override val clearLiveData: MutableLiveData<Pair<Boolean, SearchVO>> = audioCutResults

    /**
     * Likewise, clicked audios appear on refreshLiveData, status pairs on searchResultsLiveData,
     * the selected item on errorLiveData, the active flag on tabsLiveData, the term on
     * loadingLiveData and the selected type on emptyLiveData.
     */
    override val refreshLiveData: MutableLiveData<List<BaseAudioVO>> = audios
    override val searchResultsLiveData: MutableLiveData<Pair<String, String>> = audioStatus
    override val errorLiveData: MutableLiveData<Any> = selectedItem
    override val tabsLiveData: MutableLiveData<Boolean> = searchActive
    override val loadingLiveData: MutableLiveData<String> = searchTerm
    override val emptyLiveData: MutableLiveData<PropertySearchEntityTypeEnum> = selectedType

    /**
     * The first read sets the value to false, so observers never see null. Because this sets a
     * LiveData value, it must run on the main thread.
     */
    override val isLoading: MutableLiveData<Boolean> get() {
        if (loading.value == null) {
            loading.value = false
        }
        return loading
    }

    override fun onDestroy() {
        // Only selectedItem is cleared, and every other LiveData keeps its last value.
        selectedItem.value = null
    }

    companion object
}
