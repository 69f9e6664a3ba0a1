/*
 * Loads program lists, cover data, tab audios and highlight banners through Rx use cases, and
 * turns radio entities into MediaMetadataCompat items for a media browser. The loaders subscribe
 * on the io scheduler and map business objects to view objects there. All but openUrl wrap
 * failures with an RxSharperException captured at call time. Results are published on the main
 * thread into MutableLiveData fields, which the interface properties expose under names that
 * differ from the field names. Most build methods read currentProgramTabUrl as the parent id, so
 * setTitle or setSubtitle should run before them; buildLiveItem may also send page metrics. Every
 * built item carries a KindOfContentEnum name under a custom key so consumers can tell content
 * types apart.
 */
package com.dorroria.europafmradio.ui.main.home

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.entity.SuperHighlightVO
import com.dorroria.europafmradio.mapper.PropertyCoverMapper
import com.dorroria.europafmradio.mapper.SuperHighlightsMapper
import com.dorroria.europafmradio.metrics.comscore.ComscoreManager
import com.dorroria.europafmradio.metrics.launch.EuropaFMLaunchMgr
import com.dorroria.europafmradio.metrics.launch.europafm.EuropaFmEvents
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCropSuffix
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Dependencies all arrive through the constructor, and each loading method calls its use case anew
 * on every invocation, so repeated calls start repeated requests instead of reusing an earlier
 * result.
 */
class HomePresenterImpl(
    private val getProgramDetailUseCase: GetProgramDetailUseCase,
    private val comscoreManager: ComscoreManager,
    private val getStationProgramsFromUrlUseCase: GetStationProgramsFromUrlUseCase,
    private val getSuperHighlightsUrlsUseCase: GetSuperHighlightsUrlsUseCase,
    private val getCoverUrlsUseCase: GetCoverUrlsUseCase,
    private val superHighlightsMapper: SuperHighlightsMapper,
    private val propertyCoverMapper: PropertyCoverMapper,
    private val launchMgr: EuropaFMLaunchMgr,
    private val programMapper: ProgramMapper,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
) : BasePresenter(),
    HomePresenter {

    /**
     * Filled only by openUrl and exposed as playerStateLiveData; it holds a highlight list whose
     * first entry has position 0 and a content url, or emptyList after a failure.
     */
    private val highlightsLiveData = MutableLiveData<List<SuperHighlightVO>>()
    /**
     * Receives the mapped covers from setLoading and is exposed as loadingLiveData.
     */
    private val newsHomeLiveData = MutableLiveData<Any?>()
    /**
     * Holds the audioId-to-state Pair posted by showDialog; exposed as programLiveData.
     */
    private val audioStateLiveData = MutableLiveData<Any?>()
    /**
     * Program lists from getProgramsInfo land here; exposed as newsLiveData.
     */
    private val programsInfoLiveData = MutableLiveData<Any?>()
    /**
     * Set by setCurrentProgram with the self link wrapped in Event, and handed out by
     * getCurrentProgramUrl.
     */
    private val selfLinkLiveData = MutableLiveData<Event<String>>()
    /**
     * Set by playLiveChannel for the LIVE channel; scheduleLiveData returns this same instance.
     */
    override val liveItemLiveData = MutableLiveData<LiveItemVO?>()
    /**
     * Holds the NATIONAL_EVENT live item, or null once the live data has no such entry; exposed as
     * errorLiveData.
     */
    private val nationalEventLiveData = MutableLiveData<Any?>()
    private val stationsLiveData = MutableLiveData<Any?>() // StationsLive

    /**
     * Starts true so the first setLoading call fetches covers; becomes false only after a cover
     * load succeeds.
     */
    private var initialLoadPending = true
    /**
     * Paging state for setSubtitle: replaced by each response's pagination and then advanced,
     * while its size is used for the next request.
     */
    private var pagination: PaginationVO = PaginationVO()

    /**
     * Written by setTitle and setSubtitle; most build methods store it as the parent media id of
     * their items, and currentTitle returns it.
     */
    private var currentProgramTabUrl = ""

    /**
     * One shared empty list, used by openUrl's error path to tell when the highlights are already
     * empty.
     */
    private val emptyList = emptyList<SuperHighlightVO>()

    override fun getStationsLiveData(): MutableLiveData<Any?> = stationsLiveData

    override fun getProgramsInfo(url: String) {
        // Built here on the calling thread before subscription, so its trace points at the caller
        // and not at an io worker.
        val sharperException = RxSharperException()
        val eventDisposable =
            getStationProgramsFromUrlUseCase(url, null)
                .subscribeOn(Schedulers.io())
                .map { listProgramBOs ->
                    listProgramBOs.map { programBO ->
                        programMapper.toProgramVO(programBO)
                    }
                }
                // Attach the subscription point to the error for a readable stack trace
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { listPrograms ->
                        programsInfoLiveData.value = listPrograms
                    },
                    { error -> logError(error) }
                )

        addDisposable(eventDisposable)
    }

    /**
     * Makes one browsable item per tab of the given program; each item's media id is the tab href,
     * and its parent is the program's own id rather than currentProgramTabUrl.
     */
    override fun buildProgramDetailItems(it: ProgramVO): ArrayList<MediaMetadataCompat> {

        val listOfAudios = arrayListOf<MediaMetadataCompat>()

        it.tabs.forEach { program ->
            val item = MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_PROGRAM_DETAIL.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", it.programId)

                // To allow MediaSession know which media should be played
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, program.href)

                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, program.title)
                // This description is replaced by the kind name put after apply, since the last
                // put for a key wins.
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, program.title)
                // Marks the item as browsable through a custom flags key; the playable builders
                // below put FLAG_PLAYABLE under the same key.
                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())

            }
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    KindOfContentEnum.TYPE_PROGRAM_DETAIL.toString()
                )
                .build()

            listOfAudios.add(item)
        }
        return listOfAudios
    }

    override fun getCurrentProgramUrl(): MutableLiveData<Event<String>> {
        return selfLinkLiveData
    }

    /**
     * Returns the stored tab url, whichever of setTitle or setSubtitle wrote it last.
     */
    override val currentTitle: String get() {
        return currentProgramTabUrl
    }

    /**
     * Each of these getters hands out the same LiveData instance that a loader writes to, so
     * observers see every update even though the property and field names differ.
     */
    override val playerStateLiveData: MutableLiveData<List<SuperHighlightVO>> get() = highlightsLiveData

    override val programLiveData: MutableLiveData<Any?> get() = audioStateLiveData

    /**
     * Posts the pair synchronously through value, so it must be called on the main thread.
     */
    override fun showDialog(audioId: String, state: String) {
        audioStateLiveData.value = audioId to state
    }

    override val loadingLiveData: MutableLiveData<Any?> get() = newsHomeLiveData

    override val newsLiveData: MutableLiveData<Any?> get() = programsInfoLiveData

    /**
     * Typed as a star projection, so callers can read the live item through this property but
     * cannot set it.
     */
    override val scheduleLiveData: MutableLiveData<*> get() = liveItemLiveData

    override val errorLiveData: MutableLiveData<Any?> get() = nationalEventLiveData


    /**
     * Does nothing unless the live data's current list holds an entry whose type equals the
     * channel's enum name.
     */
    override fun playLiveChannel(type: AudioServiceManager.LiveSignalChannel, liveVO: LiveVO) {

        liveVO.current.firstOrNull { it.type == type.name }?.let { item ->
            if (liveVO.current.none { it.type == "NATIONAL_EVENT" }) nationalEventLiveData.value =
                null
            when (type) {
                AudioServiceManager.LiveSignalChannel.LIVE -> liveItemLiveData.value = item
                AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> nationalEventLiveData.value = item
                else -> Unit
            }
        }
    }

    override fun setTitle(currentTab: String) {
        // Only stores the url; no request is made, unlike setSubtitle.
        currentProgramTabUrl = currentTab
        Timber.d("AUTO currentProgramTabUrl: $currentTab")
    }

    override fun setLoading(isRefreshing: Boolean) {
        // Covers load only on the first call or on an explicit refresh. The flag is cleared only
        // on success, so a failed load is retried by the next call.
        if (initialLoadPending || isRefreshing) {
            val sharperException = RxSharperException()
            // A second call made before the first load succeeds still sees the flag set and starts
            // another request.
            val eventDisposable = getCoverUrlsUseCase.getCoverUrls()
                .subscribeOn(Schedulers.io())
                .map { propertyCoverBO -> propertyCoverMapper.map(propertyCoverBO) }
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    newsHomeLiveData.value = it
                    initialLoadPending = false
                }, {
                    logError(it)
                })

            this.addDisposable(eventDisposable)
        }
    }

    /**
     * Loads the first page of audios for a tab and publishes it to programsLiveData; the tab url
     * also becomes the parent id for items built later.
     */
    override fun setSubtitle(programTabUrl: String) {
        currentProgramTabUrl = programTabUrl

        val offset = 0
        // Resets paging so a new tab starts from the first item; the request size is whatever the
        // last response, or the default PaginationVO, left in size.
        pagination.offset = offset

        val sharperException = RxSharperException()
        val eventDisposable =
            getAudiosFromLinkUseCase(programTabUrl, offset, pagination.size)
                .subscribeOn(Schedulers.io())
                .map { paginatedList ->
                    pagination = paginationMapper.toPaginationVO(paginatedList)
                    // Advances the offset by one page right after replacing pagination, so with
                    // size 20 the stored offset becomes 20 while this request used 0; this runs on
                    // the io thread.
                    pagination.offset += pagination.size
                    paginatedListBaseAudioMapper.toBaseAudioVOList(paginatedList)
                }
                .onErrorResumeNext { error: Throwable ->
                    throw CompositeException(error, sharperException)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Publishes a mutable copy of the mapped list; an error publishes nothing and
                    // the previous list stays.
                    programsLiveData.value = it.toMutableList()
                }, {
                    logError(it)
                })

        this.addDisposable(eventDisposable)
    }

    /**
     * Declared after setSubtitle, but property initializers run in declaration order during
     * construction, so it exists before any method can run.
     */
    private val programsLiveData = MutableLiveData<Any?>()

    override val trackLiveData: MutableLiveData<Any?> get() = programsLiveData

    override fun setCurrentProgram(programVO: ProgramVO) {
        // Uses only the first link whose rel is self; without one, nothing is posted and observers
        // keep the last Event.
        programVO.links.find { it.rel == "self" }?.href?.let {
            selfLinkLiveData.value = Event(it)
        }
    }


    override fun refreshContent() {
        // Only logs a launch event; it reloads no content.
        launchMgr.logLaunchEvent(EuropaFmEvents.EVENT99.value)
    }

    /**
     * Turns each audio into a playable item whose media id and media uri are both its audioId,
     * with art cropped to the big square size when an image url exists.
     */
    override fun buildPodcastItems(
        programSection: List<BaseAudioVO>
    ): ArrayList<MediaMetadataCompat> {
        val listOfPodcast = programSection.map { programSection ->
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_PROGRAM_SECTION.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)
                programSection.image?.url?.let {
                    val uriImage = it.appendCropSuffix(Crop.CROP_BIG_SQUARE_480)

                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uriImage)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uriImage)
                }
                programSection.audioId.let {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it)
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, programSection.title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, programSection.description)
                    // The description fills the artist line; the display description set just
                    // above is later replaced by the kind name.
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, programSection.description)
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it)
                }
                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())

            }
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    KindOfContentEnum.TYPE_PROGRAM_SECTION.toString()
                )
                .build()
        }

        return ArrayList(listOfPodcast)
    }

    /**
     * Builds property items with no flags entry and no display description; the highlight marker
     * is the text true only for type TYPE_PODCAST and false for every other type.
     */
    override fun buildSearchItems(
        tabListTitles: List<PropertyVO>
    ): ArrayList<MediaMetadataCompat> {
        val listOfAudios = tabListTitles.map { property ->
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_PROPERTY.toString()
                )
                putString(
                    "CUSTOM_METADATA_KEY_IS_HIGHLIGHT_MEDIA", if (property.type == "TYPE_PODCAST") "true" else "false"
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)
                // To allow MediaSession know which media should be played
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, property.url)

                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, property.name)
                // The subtitle carries the property's urlDetail, while the media id carries its
                // url.
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, property.urlDetail)
            }
                .build()
        }

        return ArrayList(listOfAudios)
    }

    /**
     * The context is needed only to build the package's resource URI for the shared station
     * artwork.
     */
    override fun buildSecondaryItems(
        context: Context,
        stationList: List<StationVO>
    ): ArrayList<MediaMetadataCompat> {
        // Gives each station a playable item keyed by stationId, with its frequency as both the
        // description and the artist text.
        val listOfStations = stationList.map { station ->
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_STATIONS.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)
                // To allow MediaSession know which media should be played
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.stationId)

                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.name)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, station.frequency)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, station.frequency)
                // Every station gets the same album art, an android.resource URI built from the
                // package name and a drawable id.
                putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                    Uri.parse(
                        "android.resource://${context.packageName}/${R.drawable.ic_today_places_background}"
                    ).toString()
                )
                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())

            }
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    KindOfContentEnum.TYPE_STATIONS.toString()
                )
                .build()
        }

        return ArrayList(listOfStations)
    }

    /**
     * Each program becomes a browsable item keyed by programId; programTabTitle goes into the
     * album field and may be null.
     */
    override fun buildProgramItems(
        programTabTitle: String?,
        programs: List<ProgramVO>
    ): ArrayList<MediaMetadataCompat> {
        val listOfAudios = programs.map { programVO ->
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_PROGRAM_HIGHLIGHT.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)

                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, programVO.name)
                // Optional fields are put only when present, so absent ones leave their keys unset
                // rather than written as null.
                programVO.description?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it)
                }
                programVO.image?.url?.let { url ->
                    val urlCrop = url.appendCropSuffix(Crop.CROP_BIG_SQUARE_480)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, urlCrop)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, urlCrop)
                }
                programVO.url?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
                }

                // Presenters are joined with a comma and a space, so [A, B] becomes A, B; a null
                // or empty list leaves the artist unset.
                programVO.presenters?.takeIf { it.isNotEmpty() }?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.joinToString(", "))
                }
                // To allow MediaSession know which media should be played
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, programVO.programId)
                // Both the IS_BROWSABLE long and the flags key mark the item as browsable.
                putLong("IS_BROWSABLE", 1L)
                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())

                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, programTabTitle)
            }
                .build()
        }
        return ArrayList(listOfAudios)
    }

    /**
     * Builds one playable item per current live entry, in order, and may send page metrics while
     * doing so.
     */
    override fun buildLiveItem(
        liveVO: LiveVO,
        programTabTitle: String?,
        metricsSkipped: Boolean?
    ): ArrayList<MediaMetadataCompat> {

        return ArrayList(liveVO.current.mapIndexed { index, li ->
            if (index == 0 && metricsSkipped?.not() == true) {
                val radioPageMetrics =
                    RadioPageMetrics(
                        "/",
                        "Portada"
                    ).apply {
                        referrer = li.title
                        flagged = isInitialized
                    }
                launchMgr.trackPageUnlessSkipped(radioPageMetrics, ignoreSkip = true)
                comscoreManager.sendViewEvent()
            }
            MediaMetadataCompat.Builder().apply {
                putString(
                    "METADATA_KEY_ALBUM_PARENT_MEDIA",
                    "/europafmradio/"
                )
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_LIVE.toString()
                )
                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, li.title)
                // Falls back to the title when there is no pretitle.
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, li.pretitle ?: li.title)

                li.image?.url?.let { uriImage ->
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uriImage)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uriImage)
                }

                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, li.androidHlsUrl)
                putLong("IS_BROWSABLE", 0L)
                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())

                if (li.presenters.isNotEmpty()) {
                    putString(
                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                        li.presenters.joinToString(", ")
                    )
                }
                // With a programId, the item is keyed by it; otherwise the media id is the current
                // time in milliseconds, so it differs between calls.
                li.programId?.let {
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it)
                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it)
                } ?: run {
                    putString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                        System.currentTimeMillis().toString()
                    )
                }

                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, li.title)

                // Runs after the programId put above, so the album field ends as programTabTitle,
                // even when that is null.
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, programTabTitle)

            }
                .build()
        })

    }

    /**
     * Maps full programs to playable items that are keyed and played by audioId; the artist line
     * shows the duration formatted by TimeUtils instead of a name.
     */
    override fun buildHighlightItems(
        fullProgramsList: List<BaseAudioVO>
    ): ArrayList<MediaMetadataCompat> {
        val audiosList = fullProgramsList.map {
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_FULL_PROGRAMS.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it.audioId)

                // To build media items
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.title)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it.description)

                val mDuration =
                    TimeUtils.formatSecondsAsTime(it.duration)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mDuration)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it.audioId)

                it.image?.url?.let { uriImage ->
                    val uriCroppedImage = uriImage.appendCropSuffix(Crop.CROP_BIG_SQUARE_480)

                    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, uriCroppedImage)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, uriCroppedImage)
                }

                putLong("com.velrilix.media.METADATA_KEY_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
            }
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    KindOfContentEnum.TYPE_FULL_PROGRAMS.toString()
                )
                .build()
        }

        return ArrayList(audiosList)
    }

    /**
     * Accepts null entries; a null section still yields a browsable item whose fields are all null
     * apart from the kind, parent, flags and the overwritten description.
     */
    override fun buildNewsItems(
        programSectionsList: List<ProgramSectionVO?>
    ): ArrayList<MediaMetadataCompat> {

        val sectionsList = programSectionsList.map {
            MediaMetadataCompat.Builder().apply {
                putString(
                    "CUSTOM_METADATA_KIND_OF_CONTENT",
                    KindOfContentEnum.TYPE_SECTIONS.toString()
                )
                putString("METADATA_KEY_ALBUM_PARENT_MEDIA", currentProgramTabUrl)

                // Uses the first link's href as the media id, or null when links are missing or
                // empty.
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it?.links?.getOrNull(0)?.href)

                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it?.sectionId)

                putString(MediaMetadataCompat.METADATA_KEY_TITLE, it?.name)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, it?.description)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it?.name)

                // The programId goes into the media uri, while the subtitle above holds the
                // sectionId.
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, it?.programId)

                val iconUrlCropped =
                    it?.image?.url?.appendCropSuffix(Crop.CROP_BIG_SQUARE_480)
                putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, iconUrlCropped)
                putLong(
                    "com.velrilix.media.METADATA_KEY_FLAGS",
                    MediaItem.FLAG_BROWSABLE.toLong()
                )

            }
                .putString(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
                    KindOfContentEnum.TYPE_SECTIONS.toString()
                )
                .build()
        }

        return ArrayList(sectionsList)

    }

    /**
     * Fetches super highlights for the url; unlike the other loaders, it adds no
     * RxSharperException wrapper, so errors are logged as they arrive.
     */
    override fun openUrl(url: String) {
        val eventDisposable =
            getSuperHighlightsUrlsUseCase.getSuperHighlightsUrls(url)
                .subscribeOn(Schedulers.io())
                .map { highlightBOList ->
                    highlightBOList.map { highlightBO ->
                        superHighlightsMapper.map(highlightBO)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { listHighlights ->
                        if (listHighlights.isNotEmpty() && listHighlights[0].position == 0 && !listHighlights[0].contentUrl.isNullOrBlank()) {
                            // Published only when the first highlight has position 0 and a
                            // non-blank contentUrl; otherwise the old value stays, so an empty
                            // result does not clear the banner.
                            highlightsLiveData.value = listHighlights
                        }
                    },
                    { exc ->
                        logError(exc)
                        // List equality compares contents, so this skips the update only when the
                        // value is already an empty list; a null or filled value is replaced and
                        // observers are notified.
                        if (highlightsLiveData.value != emptyList) {
                            highlightsLiveData.value = emptyList
                        }
                    }
                )

        this.addDisposable(eventDisposable)
    }

    companion object {
        /**
         * Each entry's name is written as text under CUSTOM_METADATA_KIND_OF_CONTENT, and in
         * several builders over the display description as well, so renaming an entry changes what
         * consumers read.
         */
        enum class KindOfContentEnum {
            TYPE_TITLE,
            TYPE_FAVORITES,
            TYPE_FULL_PROGRAMS,
            TYPE_FAVORITES_PLAYLIST,
            TYPE_PROGRAM_DETAIL,
            TYPE_STATIONS,
            TYPE_SECTIONS,
            TYPE_PROGRAM_SECTION,
            TYPE_PROPERTY,
            TYPE_LIVE,
            TYPE_PROGRAM_HIGHLIGHT,
            TYPE_LOCAL
        }
    }
}
