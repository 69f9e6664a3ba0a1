/*
 * Loads a news section as a list of blocks, then fills those blocks with news items one block at a
 * time. loadNews fetches the block list and records page metrics from it. For the local-list menu
 * type, it first appends the selected station's id to the URL. It then stores the blocks and
 * starts getNewsMutable on the first one, and each later refresh call loads the block at
 * itemIndex. getNewsMutable follows the block's self link, attaches audio lists to news that have
 * an audios link, and advances itemIndex. Results are applied in callbacks observed on the Android
 * main thread, and LiveData fields carry them and user actions to observers.
 */
package com.dorroria.europafmradio.ui.main.news.newssection

import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.NewsBlockBaseVO
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.mapper.NewsBlockBaseMapper
import com.dorroria.shared.mapper.NewsItemBaseMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.applyToFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class NewsSectionPresenterImpl(
    private val getNewsBlocksUseCase: GetNewsBlocksUseCase,
    private val getNewsItemsUseCase: GetNewsItemsUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val blockBaseMapper: NewsBlockBaseMapper,
    private val itemBaseMapper: NewsItemBaseMapper,
    private val launchMgr: EuropaFMLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(),
    NewsSectionPresenter {

    /**
     * Holds every subscription made by loadNews and getNewsMutable.
     */
    private val disposables2 = CompositeDisposable()
    /**
     * Block list from the last load that returned blocks; refresh reads it and getNewsMutable uses
     * its size to bound itemIndex.
     */
    private val blocks: MutableLiveData<List<NewsBlockItemVO>> = MutableLiveData()
    /**
     * Carries a block together with the number of blocks that follow it, posted once that block's
     * news arrive non-empty.
     */
    private val newsLiveData: MutableLiveData<Pair<NewsBlockItemVO, Int>> = MutableLiveData()
    private val emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val audioStateLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val newsEventLiveData: MutableLiveData<Event<NewsVO>> = MutableLiveData()
    private val audioNewsLiveData: MutableLiveData<NewsVO> = MutableLiveData()

    /**
     * Stays true until a load returns at least one block, so loadNews without showProgress keeps
     * fetching until then.
     */
    private var firstLoad = true
    /**
     * Set when a load starts and cleared by the subscription callbacks.
     */
    private var loading = false

    private var sectionPath: String? = null
    private var sectionTitle: String? = null
    /**
     * Index of the next block whose news are fetched; loadNews resets it to 0 and each successful
     * getNewsMutable advances it.
     */
    private var itemIndex = 0

    /**
     * Set during a local-list load so the error callback can build metrics from the station name.
     */
    private var station: StationBO? = null

    /**
     * Url of the last loaded block list; getSectionTitle appends it to a fixed prefix.
     */
    private var blockLink: String? = null

    override val isLoading: Boolean
        get() = loading

    override fun setSectionInfo(audioId: String, state: String) {
        audioStateLiveData.value = Pair(audioId, state)
    }

    override fun getSectionTitle(): String {
        return "https://www.radiostation.example" + blockLink
    }

    override val newsList: MutableLiveData<NewsVO> get() {
        return audioNewsLiveData
    }

    /**
     * Each getter returns one private LiveData. Here loadingState exposes emptyLiveData, which is
     * set to true when a load yields no blocks or fails.
     */
    override val loadingState: MutableLiveData<Boolean> get() {
        return emptyLiveData
    }

    override val errorState: MutableLiveData<Event<NewsVO>> get() {
        return newsEventLiveData
    }

    override val emptyState: MutableLiveData<Pair<String, String>> get() {
        return audioStateLiveData
    }

    override val refreshState: MutableLiveData<Pair<NewsBlockItemVO, Int>> get() {
        return newsLiveData
    }

    override fun onNewsSelected(news: NewsVO) {
        newsEventLiveData.value = Event(news)
    }

    override fun onNewsShared(audioNews: NewsVO) {
        audioNewsLiveData.value = audioNews
    }

    override fun refresh() {
        val list = blocks.value
        // Example: with 3 blocks, refresh works while itemIndex is 0, 1 or 2. At 3, every block
        // has been fetched and nothing happens.
        if (list.isNullOrEmpty().not() && list!!.size > itemIndex) {
            loading = true
            // Passes the number of blocks after this one. For 5 blocks and itemIndex 1, that is 5
            // - 1 - 1 = 3.
            getNewsMutable(list[itemIndex], (list.size - itemIndex - 1).coerceAtLeast(0))
        }
    }

    override fun setLoading(isRootScreen: Boolean) {
        // Local copies let the mutable properties be smart-cast to non-null after the checks
        // below.
        val sectionPath = sectionPath
        val sectionTitle = sectionTitle

        // Page metrics need both a path and a title. The Comscore view event below is sent either
        // way.
        if (!sectionPath.isNullOrEmpty() &&!sectionTitle.isNullOrEmpty()) {
            val content = RadioPageMetrics(sectionPath, sectionTitle)
            launchMgr.trackPageMetrics(content, isRootScreen)
        }

        comscoreManager.sendViewEvent()
    }

    override fun loadNews(
        menuUrl: String,
        showProgress: Boolean,
        newsMenuTypeEnum: NewsMenuTypeEnum?,
        rootSection: Boolean
    ) {
        // When neither flag holds, the call does nothing and the current blocks stay.
        if (firstLoad || showProgress) {
            loading = true
            itemIndex = 0
            val newsSingle: Single<NewsBlockBaseBO>
            if(NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST == newsMenuTypeEnum) {
                newsSingle = getSelectedStationUseCase
                    .selectedStation
                    .flatMap {
                        station = it
                        // The station id is appended directly to menuUrl with no separator.
                        getNewsBlocksUseCase.getNewsBlocks(menuUrl + it.stationId)
                    }
            } else {
                newsSingle = getNewsBlocksUseCase.getNewsBlocks(menuUrl)
            }
            val disposable = newsSingle
                .applyToFirstSingle {
                    // Root sections use fixed metrics values; other sections take the url and
                    // title of the loaded block list.
                    sectionPath = if (rootSection) {
                        "/"
                    } else {
                        // A blank url yields an empty path, so setLoading skips page metrics and
                        // sends only the Comscore event.
                        if (it.url.isNotBlank()) it.url.takeIf { it.isNotEmpty() }.orEmpty() else ""
                    }
                    sectionTitle = if (rootSection) {
                        "Portada"
                    } else {
                        if (it.title.isNotBlank()) it.title.takeIf { it.isNotEmpty() }.orEmpty() else ""
                    }
                    setLoading(true)
                }
                .map(blockBaseMapper::map)
                .subscribeOn(Schedulers.io())
                .let { single ->
                    // Created before subscription so the error carries the call site's stack trace
                    val sharperException = RxSharperException()
                    // Errors reach the error callback as a CompositeException holding the original
                    // error and the exception created above.
                    single.onErrorResumeNext(Function<Throwable, SingleSource<NewsBlockBaseVO>> { error ->
                        throw CompositeException(error, sharperException)
                    })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newsBlockBaseVO ->
                        blockLink = newsBlockBaseVO.url
                        // Copies the mapped items into a mutable list before storing them.
                        val blockItemList = ArrayList<NewsBlockItemVO>()
                        blockItemList.addAll(newsBlockBaseVO.blockItems)
                        if (blockItemList.size > 0) {
                            // itemIndex was reset to 0 above, so any non-empty list passes. With 5
                            // blocks, the first block is fetched with position 4.
                            if (blockItemList.size > itemIndex) {
                                getNewsMutable(blockItemList[itemIndex], blockItemList.size - 1)
                                // The news fetch delivers its result through the main-thread
                                // scheduler, so blocks is already set when that callback reads it.
                                blocks.setValue(blockItemList)
                                firstLoad = false
                            }
                        } else {
                            // An empty result leaves firstLoad true and blocks unchanged.
                            emptyLiveData.setValue(true)
                            loading = false
                        }
                    },
                    {
                        logErrorWithOptionalMessage(it)
                        emptyLiveData.setValue(true)
                        loading = false
                        // On failure of a local-list load, metrics are still sent, built from the
                        // slugified station name under a fixed path and title prefix.
                        if(NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST == newsMenuTypeEnum) {
                            val stationName = station?.name
                            val stationId = stationName?.let { station?.name?.let { it1 ->
                                LaunchMgr.slugify(
                                    it1
                                )
                            } }
                            sectionPath = "/noticias/".plus(stationId)
                            sectionTitle = "Noticias ".plus(station?.name)
                            setLoading(true)
                        }
                    }
                )

            disposables2.add(disposable)
        }
    }

    fun getNewsMutable(newsBlockItemVO: NewsBlockItemVO, position: Int) {
        // Only the link with rel "self" is used. Without one, nothing is fetched.
        val selfLink = newsBlockItemVO.links.find { it.rel == "self" }?.href

        if(selfLink != null) {
            val disposable = getNewsItemsUseCase
                .getNewsItems(selfLink)
                .subscribeOn(Schedulers.io())
                .map(itemBaseMapper::map)
                .toObservable()
                .flatMapSingle { newsVOList ->
                    Observable.fromIterable(newsVOList).flatMapSingle { news ->
                        news.audiosLink?.let { audiosLink ->
                            getAudiosFromLinkUseCase.getContent(audiosLink, null, null)
                                .map { audios ->
                                    news.audioList = paginatedListBaseAudioMapper.map(audios)
                                    // The audio list is stored on the same NewsVO instance, which
                                    // is then emitted.
                                    news
                                }
                        } ?: run {
                            // News without an audios link pass through unchanged.
                            Single.just(news)
                        }
                    }.toList()
                }
                .let { observable ->
                    // Created before subscription so the error carries the call site's stack trace
                    val sharperException = RxSharperException()
                    // Any single failure ends the whole fetch in the error callback, including one
                    // audio request. The block then gets no news.
                    observable.onErrorResumeNext(Function<Throwable, ObservableSource<List<NewsVO>>> { error ->
                        throw CompositeException(error, sharperException)
                    })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        newsBlockItemVO.news = list

                        //cuando se recibe una nueva noticia el indcie se incrementa
                        val listValue: List<NewsBlockItemVO>? = blocks.getValue()
                        // The increment is bounded by the block count, so itemIndex never exceeds
                        // it and refresh stops at the end.
                        if (listValue != null) {
                            if (itemIndex < listValue.size) {
                                itemIndex++
                            }
                        }
                        // An empty news list still advances itemIndex but posts nothing.
                        if (!list.isNullOrEmpty()) {
                            newsLiveData.setValue(Pair(newsBlockItemVO, position))
                        }
                        loading = false
                    },
                    {
                        logErrorWithOptionalMessage(it)
                        // itemIndex is not advanced here, so the next refresh requests the same
                        // block again.
                        loading = false
                    }
                )

            disposables2.add(disposable)
        }
    }
}
