/*
 * Runs as a view-less fragment that sits between the car's media browser, which talks to it by
 * broadcast intents, and the app's presenters and audio service. When its view is created it tells
 * the media service which browse roots to hide, watches the music-service connection, and routes
 * presenter LiveData results to small observer and action objects that receive this fragment.
 * Browse and play requests come back through a receiver registered in onStart. That receiver
 * resolves a parent media id and an item to play, then loads content through the presenters or
 * starts playback. The fragment keeps the current lists and selection in navData, and the aliases
 * near the bottom expose that state to the observers under other names.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.europafmradio.ui.main.MainPresenter
import com.dorroria.europafmradio.ui.main.MainPresenterImpl
import com.dorroria.europafmradio.ui.main.SignalPresenter
import com.dorroria.europafmradio.ui.main.SignalPresenterImpl
import com.dorroria.europafmradio.ui.main.home.HomePresenter
import com.dorroria.europafmradio.ui.main.home.HomePresenterImpl
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandPresenter
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandPresenterImpl
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenter
import com.dorroria.europafmradio.ui.main.ondemand.programs.OnDemandProgramsPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenter
import com.dorroria.europafmradio.ui.programdetail.ProgramDetailPresenterImpl
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenter
import com.dorroria.europafmradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenter
import com.dorroria.europafmradio.ui.sectiondetail.SectionDetailPresenterImpl
import com.dorroria.shared.androidauto.AndroidAutoNavData
import com.dorroria.shared.androidauto.AppBrowseTreeConfigProvider
import com.dorroria.shared.androidauto.AutoConnectionDetector
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.europafmradio.entity.PropertyCoverVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.ui.BasePresenter
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragmento de gestión de Android Auto que conecta con el navegador multimedia
 * y coordina la información de la interfaz con los contenidos de audio.
 */
class AndroidAutoManagementFragment : Fragment() {

    /**
     * Created lazily by lifecycleWrapper() and reused after that, so every observer in
     * onViewCreated shares one owner.
     */
    private var lifecycleOwnerWrapper: LifecycleOwnerWrapper? = null
    private var isAutoSelectionPending = false
    private var isStationSelected = false
    

    private val navData = AndroidAutoNavData()
    /**
     * Becomes false once a playback position, a true connection state or a root trigger arrives on
     * the mediator. Read and written through pendingHighlights as well.
     */
    private var isInitialRequest = true
    /**
     * Becomes false once the first non-null signal arrives.
     */
    private var isInitialLoad = true
    /**
     * Parent id waiting to be stamped onto the next list passed to withPendingParentMedia. Empty
     * means nothing is pending.
     */
    private var pendingParentMedia = ""
    
    /**
     * viewModel gives presenters scoped to this fragment, while activityViewModel (main and
     * signal) gives ones shared with the host activity.
     */
    internal val homePresenter: HomePresenter by viewModel<HomePresenterImpl>()
    internal val programDetailPresenter: ProgramDetailPresenter by viewModel<ProgramDetailPresenterImpl>()
    internal val mainPresenter: MainPresenter by activityViewModel<MainPresenterImpl>()
    internal val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    internal val onDemandPresenter: OnDemandPresenter by viewModel<OnDemandPresenterImpl>()
    internal val selectStationPresenter: SelectStationPresenter by viewModel<SelectStationPresenterImpl>()
    internal val programSectionsPresenter: ProgramSectionsPresenter by viewModel<ProgramSectionsPresenterImpl>()
    internal val sectionDetailPresenter: SectionDetailPresenter by viewModel<SectionDetailPresenterImpl>()
    internal val onDemandProgramsPresenter: OnDemandProgramsPresenter by viewModel<OnDemandProgramsPresenterImpl>()
    internal val autoConnectionDetector: AutoConnectionDetector by inject()
    internal val audioServiceManager: AudioServiceManager by inject()

    internal val browseTreeConfig = AppBrowseTreeConfigProvider()
    /**
     * Read-only public view of browseTreeConfig, so callers see the same instance whose rootPath
     * is excluded from the broadcast in onViewCreated.
     */
    val appBrowseTreeConfigProvider get() = browseTreeConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare View is enough because nothing is drawn; the view only exists so
        // viewLifecycleOwner can scope the LiveData observers.
        return View(requireContext())
    }

    /**
     * Marks each presenter that is a BasePresenter as initialized before any observer is attached.
     * Presenters of other types are skipped by filterIsInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listOf(
            homePresenter,
            mainPresenter,
            signalPresenter,
            onDemandPresenter,
            selectStationPresenter,
            programSectionsPresenter,
            sectionDetailPresenter,
            onDemandProgramsPresenter,
            programDetailPresenter
        ).filterIsInstance<BasePresenter>()
            .forEach { it.isInitialized = true }
    }

    /**
     * Setup order matters here: detection starts and the signal and loading state are reset before
     * any source is observed, so the first emissions meet a known state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        autoConnectionDetector.startListening()
        // Starts the fragment with the signal state reset before any observer is attached.
        signalPresenter.updateSignalState(false, true)
        homePresenter.setLoading(true)

        val intentExit = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intentExit.putExtra("EXTRA_PACKAGE_NAME", requireContext().packageName)
        // The service removes the nodes it is sent here: the other apps' roots, not this one's
        val list = ArrayList(AppBrowseTreeConfigProvider.browsableRoots - browseTreeConfig.rootPath)
        intentExit.putStringArrayListExtra(
            "ALLOWED_ROOTS", list
        )
        context?.sendBroadcast(intentExit)

        val serviceContext = requireContext()
        val musicServiceConnection = getMusicServiceConnection(serviceContext)
        // Each change in the service connection, including the first value, is passed to
        // MusicServiceConnectedAction with this fragment.
        musicServiceConnection
            .isConnected
            .observe(lifecycleWrapper()) { connected: Boolean ->
                Timber.Forest.d("AUTO setMusicServiceConnectionObserver connected is $connected")
                MusicServiceConnectedAction(serviceContext, this, musicServiceConnection).invoke(connected)
            }

        val lifecycleOwnerWrapper = lifecycleWrapper()

        Timber.Forest.d("AUTO setObservers")
        // mediatorLiveData is a fragment field, so it outlives a destroyed view. Each source is
        // removed before it is added again, because MediatorLiveData rejects the same source being
        // added with a different observer on view re-creation.
        mediatorLiveData.run {

            removeSource(audioServiceManager.positionLiveData)
            removeSource(autoConnectionDetector.connectionState)
            removeSource(rootTrigger)
            removeSource(audioServiceManager.liveVoLiveData)

            addSource(audioServiceManager.positionLiveData) { position ->
                if (position != null) {
                    // Any non-null position means playback has begun, so the initial request is
                    // treated as done.
                    isInitialRequest = false
                }
            }

            addSource(autoConnectionDetector.connectionState) {
                // The station observer runs for every state, but only a true state clears the
                // initial-request flag.
                MediatorStationObserver(this@AndroidAutoManagementFragment).invoke(it)
                if (it != true) return@addSource
                isInitialRequest = false
            }

            // rootTrigger fires when the live root is browsed (see directosPath in
            // handleReceivedMediaIdParent).
            addSource(rootTrigger) {
                MediatorUnitObserver(this@AndroidAutoManagementFragment).invoke(it)
                isInitialRequest = false
            }

            // Null live values are dropped and never reach MediatorVoObserver.
            addSource(audioServiceManager.liveVoLiveData) { liveVO ->
                if (liveVO != null) MediatorVoObserver(this@AndroidAutoManagementFragment).invoke(liveVO)
            }

            // Each value the mediator emits (a live item paired with a flag) goes to
            // SetupMediatorLiveDataLambda.
            observe(lifecycleWrapper()) {
                Timber.Forest.d("AUTO mediator update, isInitialRequest $isInitialRequest")
                SetupMediatorLiveDataLambda(this@AndroidAutoManagementFragment).invoke(it)
            }
        }

        // A non-null signal counts as a station being chosen and ends the initial-load phase.
        signalPresenter.signalLiveData.observe(lifecycleOwnerWrapper) { signalData ->
            if (signalData == null) return@observe
            isStationSelected = true
            isInitialLoad = false
        }

        onDemandProgramsPresenter.getPrograms().observe(lifecycleOwnerWrapper) { programs ->
            Timber.Forest.d("AUTO onDemandProgramsPresenter.programs $programs")
            OnDemandSublevelNoHighlightObserver(this).invoke(programs)
        }

        onDemandProgramsPresenter.getFeaturedPrograms().observe(lifecycleOwnerWrapper) { featured ->
            Timber.Forest.d("AUTO onDemandProgramsPresenter.featuredPrograms $featured")
            OnDemandSublevelObserver(this).invoke(featured)
        }

        // Null or empty category lists are ignored, so the on-demand root keeps whatever it last
        // showed.
        onDemandPresenter.getCategories().observe(lifecycleOwnerWrapper) { category ->
            if (category.isNullOrEmpty()) return@observe
            OnDemandRootObserver(this).invoke(category)
        }

        programSectionsPresenter.sectionClicks.observe(lifecycleOwnerWrapper) {
            Timber.Forest.i("AUTO programSectionsPresenter.sectionClicks $it")
            ProgramSectionObserver(this).invoke(it)
        }

        // One observer instance is built up front and reused for every pagination update.
        val programDetailObserver = ProgramDetailObserver(this, lifecycleOwnerWrapper)
        sectionDetailPresenter.getPaginationLiveData().observe(lifecycleOwnerWrapper) { sectionClick ->
            Timber.Forest.d("AUTO sectionDetailPresenter.paginationLiveData $sectionClick")
            programDetailObserver.invoke(sectionClick)
        }

        sectionDetailPresenter.getAudioListLiveData().observe(lifecycleOwnerWrapper) {
            Timber.Forest.i("AUTO audioStatusLiveData update $it")
            // Stored list is what the receiver searches by audioId when the car asks to play an
            // on-demand item.
            navData.currentAndroidAutoListAudios = it
        }

        programSectionsPresenter.sections.observe(lifecycleOwnerWrapper) {
            Timber.Forest.i("AUTO programSectionsPresenter.sections $it")
            SectionListObserver(this).invoke(it)
        }

        // Null station lists are skipped before StationsObserver sees them.
        selectStationPresenter.getStations().observe(lifecycleOwnerWrapper) { stations ->
            StationsObserver(this).invoke(stations ?: return@observe)
        }

        selectStationPresenter.getLoadingState().observe(lifecycleOwnerWrapper) {
            // Loading is on whenever the station loading state holds any non-null value, and off
            // only when it is null.
            homePresenter.setLoading(it != null)
            StationSelectedAction(this).invoke(it)
            LiveStationRequestAction(this).invoke(it)
        }

        homePresenter.trackLiveData.observe(lifecycleOwnerWrapper) { track ->
            Timber.Forest.i("AUTO homePresenter.trackLiveData $track")
            // Only list values are used: non-BaseAudioVO elements are filtered out, and a non-list
            // or null value skips the action.
            HighlightsListAction(this).invoke((track as? List<*>)?.filterIsInstance<BaseAudioVO>() ?: return@observe)
        }

        programDetailPresenter.programLiveData.observe(lifecycleOwnerWrapper) { programDetail ->
            Timber.Forest.i("AUTO programDetailPresenter.programLiveData ${programDetail}")
            ProgramDetailAction(this).invoke(programDetail)
        }

        context?.let {
            getMusicServiceConnection(it)
        }

        homePresenter.newsLiveData.observe(lifecycleOwnerWrapper) { news ->
            Timber.Forest.d("AUTO homePresenter.newsLiveData $news")
        }

        homePresenter.adLiveData.observe(lifecycleOwnerWrapper) { track ->
            if (track != null) {
                Timber.Forest.i("AUTO track to play $track")
            }
        }

        homePresenter.loadingLiveData.observe(
            lifecycleOwnerWrapper
        ) {
            Timber.Forest.d("AUTO homePresenter.loadingLiveData $it")
            // The value is passed on only when it is a PropertyCoverVO; anything else returns
            // early.
            PropertyCoverAction(this).invoke(it as? PropertyCoverVO ?: return@observe)
        }

        audioServiceManager.nowPlayingLiveData.observe(
            lifecycleOwnerWrapper
        ) {
            Timber.Forest.d("AUTO audioServiceManager.nowPlayingLiveData $it")
        }

        homePresenter.secondaryLiveData.observe(
            lifecycleOwnerWrapper
        ) {
            Timber.Forest.d("AUTO homePresenter.secondaryLiveData $it")
        }
    }

    /**
     * The receiver for car clicks is registered here and removed in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        Timber.Forest.d("AUTO estados onStart")
        val intentFilter = IntentFilter("android.auto.ACTION_SEND_STRING")
        // The flag-taking registerReceiver overload is used from API 33. Exported registration
        // lets broadcasts from other processes reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(
                clickedMediaIdBroadcastReceiverAndroidAuto,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                clickedMediaIdBroadcastReceiverAndroidAuto,
                intentFilter
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Timber.Forest.d("AUTO estados onDestroy")

        // unregisterReceiver throws when the receiver isn't registered, for example if onStart
        // never ran, so that case is logged and ignored.
        try {
            requireContext().unregisterReceiver(clickedMediaIdBroadcastReceiverAndroidAuto)
        } catch (e: Exception) {
            Timber.Forest.i("Ignoring clickedMediaIdBroadcastReceiverAndroidAuto not registered.")
        }
    }

    /**
     * Stops detection and forces the connection state to false before the view goes. The service
     * is then told the car is disconnected, since the observers above stop with the view.
     */
    override fun onDestroyView() {

        Timber.Forest.apply {
            d("AUTO estados onDestroyView")
            d("AndroidAUTO live removeObservers")
        }

        autoConnectionDetector.stopListening()
        autoConnectionDetector.connectionState.setValue(false)
        sendAndroidAutoConnectedState(false)
        super.onDestroyView()
    }

    /**
     * Pairs a live item with a flag. It is fed by the sources added in onViewCreated and read by
     * SetupMediatorLiveDataLambda.
     */
    internal val mediatorLiveData = MediatorLiveData<Pair<LiveVO?, Boolean>>()
    /**
     * Carries no data; setting Unit only makes the mediator source fire.
     */
    private val rootTrigger = MutableLiveData<Unit>()

    // What the car's observers and actions (SetupMediatorLiveDataLambda, StationsObserver …) read
    // under their own names
    internal val mediaCache get() = navData
    internal val browseState get() = navData
    internal val programChangeEvent get() = rootTrigger
    /**
     * Property delegation points at the same backing field, so writes through pendingMediaId
     * change pendingParentMedia too. The next two aliases share isInitialRequest and
     * isStationSelected in the same way.
     */
    internal var pendingMediaId by this::pendingParentMedia
    internal var pendingHighlights by this::isInitialRequest
    internal var isStationChange by this::isStationSelected
    internal var isLiveConnected = false
    internal var isFirstLiveLoad = true
    internal var lastProgramId = ""
    /**
     * Null until the first change, so the first call to onAutoConnectionChanged always broadcasts.
     */
    private var carConnected: Boolean? = null
    internal fun homePresenter() = homePresenter
    internal fun signalPresenter() = signalPresenter
    internal fun stationPresenter() = selectStationPresenter
    internal fun programViewModel() = sectionDetailPresenter
    internal fun stationViewModel() = audioServiceManager
    internal fun mediaViewModel() = autoConnectionDetector
    internal fun livePlayer() = audioServiceManager
    internal fun mediaItemsProvider() = homePresenter
    internal fun updateStationMetadata() = playLiveItem()
    internal fun setMediaLoading(loading: Boolean) = homePresenter.setLoading(loading)
    internal fun browseToMediaId(mediaId: String?, kindOfContent: String) = handleReceivedMediaIdParent(mediaId, kindOfContent)
    internal fun withPendingParent(items: List<MediaMetadataCompat>) = ArrayList(withPendingParentMedia(items))

    /** The service hears of a car connecting or going, once per change. */
    internal fun onAutoConnectionChanged(connected: Boolean) {
        // Repeated values are dropped: the calls true, true, false send only two broadcasts,
        // connected and then disconnected.
        if (connected == carConnected) return
        carConnected = connected
        sendAndroidAutoConnectedState(connected)
    }

    /** A program's only tab: its audios are listed under the program itself. */
    internal fun requestHighlightProgramAudios(tabUrl: String?, kindOfContent: String) {
        // A null tabUrl returns before the subtitle or title is touched.
        homePresenter.setSubtitle(tabUrl ?: return)
        homePresenter.setTitle(lastProgramId)
    }

    /**
     * Keeps the first item for each media id and keeps the order. Items A, B, A' with the same id
     * as A become A, B.
     */
    internal fun removeDuplicateFullProgramFilters(items: List<MediaMetadataCompat>) =
        items.distinctBy { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }

    /**
     * Builds the wrapper from viewLifecycleOwner on first use, so it must first be called after
     * the view exists, as in onViewCreated.
     */
    fun lifecycleWrapper(): LifecycleOwnerWrapper {
        if (lifecycleOwnerWrapper == null) {
            lifecycleOwnerWrapper = LifecycleOwnerWrapper(viewLifecycleOwner)
        }
        return lifecycleOwnerWrapper!!
    }

    fun sendAndroidAutoConnectedState(androidAutoConnected: Boolean) {
        Timber.Forest.d("AUTO sendAndroidAutoConnectedState androidAutoConnected $androidAutoConnected")
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putExtra("EXTRA_PACKAGE_NAME", requireContext().packageName)
        // The connected state travels as an int extra: 1 for connected, 0 for disconnected.
        intent.putExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", if (androidAutoConnected) 1 else 0)
        requireContext().sendBroadcast(intent)
    }

    /**
     * Plays the live item held as the second half of the visible-signal pair. If that pair or item
     * is null nothing happens. After the channel is set, the callback updates the title and signal
     * state.
     */
    fun playLiveItem() {
        Timber.Forest.i("AUTO playLiveItem")

        val liveItem = signalPresenter.signalVisibleLiveData.value?.second

        liveItem?.let {
            audioServiceManager.setSelectedChannel(it) {
                signalPresenter.apply {
                    updateCurrentTitle(it)
                    updateSignalState(true, false)
                }
            }
        }
    }

    /**
     * Picks the tab whose url equals id. With no match, currentPropertyVO becomes null and no
     * header, fetch or metrics call is made.
     */
    private fun manageCurrentSectionProperty(id: String) {
        navData.currentPropertyVO = navData.currentTabListTitles?.firstOrNull { it.url == id }
        navData.currentPropertyVO?.let {
            homePresenter.setHeaderText(it.url)
            onDemandProgramsPresenter.fetchPrograms(it)
            onDemandProgramsPresenter.sendPageMetrics(false)

        } }

    // Marca cada elemento con el padre pendiente y lo consume
    fun withPendingParentMedia(items: List<MediaMetadataCompat>): List<MediaMetadataCompat> {
        var result = items
        if (pendingParentMedia.isNotEmpty()) {
            result = items.map { metadata ->
                MediaMetadataCompat.Builder(metadata)
                    .apply { putString("METADATA_KEY_ALBUM_PARENT_MEDIA", pendingParentMedia) }
                    .build()
            }.toCollection(ArrayList())
            pendingParentMedia = ""
        }
        return result
    }

    /**
     * Handles browse and play requests sent from the car side. Within one broadcast the parent id
     * is handled before the play id, and the section-url check runs last.
     */
    private val clickedMediaIdBroadcastReceiverAndroidAuto = object : BroadcastReceiver() {

        // Time of the last accepted broadcast.
        private var lastReceivedTime: Long = 0
        private val minIntervalMs = 500

        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignora las difusiones repetidas dentro del intervalo mínimo
            val currentTime = System.currentTimeMillis()
            // Any broadcast within 500 ms of the last accepted one is dropped, whatever its
            // action. With accepted at 1000, one at 1300 is dropped and one at 1600 passes,
            // because 600 ≥ 500.
            if (currentTime - lastReceivedTime < minIntervalMs) return

            // Updated only for broadcasts that pass the interval check, so a run of rapid
            // broadcasts does not keep pushing the window back.
            lastReceivedTime = currentTime

            if (intent != null && intent.action == "android.auto.ACTION_SEND_STRING") {
                Timber.Forest.d("AUTO onReceive")
                val extraPackageName = intent.getStringExtra("EXTRA_PACKAGE_NAME")

                // Solo procesa intents cuya extra coincide con el package de esta app
                if (!extraPackageName.isNullOrEmpty() && extraPackageName != requireContext().packageName) {
                    Timber.Forest.d("AUTO Received EXTRA_PACKAGE_NAME $extraPackageName not same ${requireContext().packageName}... return")
                    return
                }

                // The extra is parent and kind separated by a comma: "X,Y" gives parent X and kind
                // Y. With no comma, kind is null. split always gives at least one element, so
                // index 0 is present whenever the extra is.
                val mediaArgs =
                    intent.getStringExtra("android.auto.EXTRA_STRING_CHILDS")?.split(",")

                val mediaIdParent = mediaArgs?.get(0)
                val kindOfContent = mediaArgs?.getOrNull(1)

                if (mediaIdParent != null) {
                    Timber.Forest.d("AUTO Received from mediaId parent: $mediaIdParent and kindOfContent $kindOfContent")

                    handleReceivedMediaIdParent(
                        mediaIdParent,
                        kindOfContent
                    )
                } else {
                    Timber.Forest.d("AUTO Received from mediaId parent: empty")
                }

                // Buscar mediaId a reproducir
                val mediaIdToPlay = intent.getStringExtra("android.auto.EXTRA_STRING_PLAY_MEDIA_ID")
                if (mediaIdToPlay != null) {
                    Timber.Forest.d("AUTO itemToPlay mediaIdToPlay $mediaIdToPlay")
                    val indexPlayString: String? = intent.getStringExtra("EXTRA_REQUESTED_ITEM_TO_PLAY_INDEX")
                    Timber.Forest.d("AUTO Received from mediaId to play: $mediaIdToPlay with index play $indexPlayString")

                    // First looks for the id among the on-demand audios stored from
                    // sectionDetailPresenter, then among the stations, and falls back to the live
                    // item.
                    val clickedAudio =
                        navData.currentAndroidAutoListAudios?.firstOrNull { it.audioId == mediaIdToPlay }

                    if (clickedAudio != null) {
                        Timber.Forest.i("AUTO play onDemand ${clickedAudio.title} is going to play...")
                        navData.currentAndroidAutoListAudios?.toList()?.let { originalItems ->
                            signalPresenter.setSignalOn(false)
                            audioServiceManager.playerState = null

                            val index = originalItems.indexOf(clickedAudio)
                            // Only the clicked audio is queued, as a one-item list played from
                            // index 0, not the whole section list.
                            val itemToPlay = listOfNotNull(originalItems.getOrNull(index))

                            audioServiceManager.playAudioList(
                                itemToPlay,
                                listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL),
                                activity,
                                clickedAudio.title,
                                selectedIndex = 0
                            )
                        }

                    } else {

                        val station = navData.currentStationList?.firstOrNull { it.stationId == mediaIdToPlay }

                        if (station != null) {
                            // Set before selectStation so the observers that follow see a station
                            // change.
                            isStationSelected = true
                            selectStationPresenter.selectStation(station)
                            Timber.Forest.d("AUTO Received setStationSelected for $mediaIdToPlay")
                        } else {
                            playLiveItem()
                        }
                    }
                } else {
                    Timber.Forest.d("AUTO Received from mediaId to play: empty")
                }

                if (mediaIdParent != null) {
                    // A request counts as a root one when it also carries an item to play, or when
                    // the home title is still empty. A section url then goes to
                    // manageCurrentSectionProperty when it is root, and to loadSectionDetail
                    // otherwise.
                    val isRoot = mediaIdToPlay != null || homePresenter.currentTitle.isEmpty()
                    if (!isRoot && sectionUrlRegex.matches(mediaIdParent)) {
                        Timber.Forest.d("AUTO loadSectionDetail sublevel 2 id $mediaIdParent")
                        // Non-root section urls load their detail, which feeds the pagination and
                        // audio-list observers set up in onViewCreated.
                        sectionDetailPresenter.loadSectionDetail(mediaIdParent, null, null, true)
                    }

                    if (isRoot && sectionUrlRegex.matches(mediaIdParent)) {
                        Timber.Forest.d("AUTO manageCurrentSectionProperty id ${mediaIdParent}")
                        manageCurrentSectionProperty(mediaIdParent)
                    }

                    // Recorded after all handling, so the branches above still see the previous
                    // parent in navData.
                    navData.currentParentMedia = mediaIdParent

                }
            }
        }
    }

    /**
     * Does nothing for ids listed as browsable roots. For other ids it chooses a branch first by
     * kindOfContent, matching one of the three root paths, and then by the shape of the parent id.
     */
    private fun handleReceivedMediaIdParent(mediaIdParent: String?, kindOfContent: String?) {
        if (!AppBrowseTreeConfigProvider.browsableRoots.contains(mediaIdParent)) {
            Timber.Forest.d("AUTO Received handleReceivedMediaIdParent $mediaIdParent kindOfContent is $kindOfContent")


            val currentKind = kindOfContent

            if (mediaIdParent != null) {
                when (currentKind) {

                    // The live root clears the station choice, fires rootTrigger so the mediator
                    // rebuilds the live list, and restores the title from the stored cover url
                    // when there is one.
                    browseTreeConfig.directosPath -> {
                        isStationSelected = false

                        Timber.Forest.i("AUTO load ANDROID_AUTO_PORTADA_ROOT")
                        Timber.Forest.i("AUTO kind is ${browseTreeConfig.directosPath} load lives and highlights")
                        rootTrigger.setValue(Unit)
                        navData.currentCoverProgramUrl?.let {
                            homePresenter.setTitle(
                                it

                            )
                        }


                    }

                    browseTreeConfig.alaCartaPath -> {
                        isStationSelected = false

                        Timber.Forest.i("AUTO load ANDROID_AUTO_ALACARTA_ROOT")
                        Timber.Forest.i("AUTO kind is ${browseTreeConfig.alaCartaPath} load RootOnDemandCategoriesList")
                        // The on-demand root reloads categories, which reach OnDemandRootObserver
                        // through getCategories().
                        onDemandPresenter.loadCategories(true)
                    }

                    browseTreeConfig.emisorasPath -> {

                        isStationSelected = false
                        Timber.Forest.i("AUTO load ANDROID_AUTO_EMISORAS_ROOT")
                        Timber.Forest.i("AUTO kind is ${browseTreeConfig.emisorasPath}")
                        // The stations root clears the station selection and the selection flag,
                        // so the list is shown with nothing picked.
                        selectStationPresenter.clearSelection()
                    }

                    else -> {

                        Timber.Forest.i("AUTO kindOfContent is not root: $currentKind")
                        when {
                            // A program url always sets the header. Sections are loaded and the
                            // view tracked only when the url also contains "sections".
                            mediaIdParent.startsWith("https://api.radio.example/cmsradios/v1/programs/") -> {
                                Timber.Forest.d("AUTO getProgramSections level 1 id $mediaIdParent")
                                homePresenter.setHeaderText(mediaIdParent)
                                if (mediaIdParent.contains("sections")) {
                                    programSectionsPresenter.loadSections(mediaIdParent, true)
                                    programDetailPresenter.trackSectionView(currentKind.toString())
                                }
                            }


                            // A tab-by-program url only sets the subtitle and tracks the view; no
                            // list is requested here.
                            mediaIdParent.startsWith("https://api.radio.example/cmsradios/v1/audios/tab?programId") -> {
                                Timber.Forest.d("AUTO loadInitialPrograms id $mediaIdParent and kindOfContent $currentKind")
                                homePresenter.setSubtitle(mediaIdParent)
                                programDetailPresenter.trackSectionView(currentKind.toString())
                            }

                            // A program list filtered by type goes through the same tab lookup
                            // used for section urls.
                            mediaIdParent.startsWith("https://api.radio.example/cmsradios/v1/programs?types=") -> {
                                Timber.Forest.d("AUTO Received is a podcast? $mediaIdParent")
                                manageCurrentSectionProperty(mediaIdParent)
                            }

                            else -> {
                                val composedId =
                                    if (mediaIdParent.startsWith("https://api.radio.example/cmsradios/v1/programs/")) mediaIdParent
                                    else "https://api.radio.example/cmsradios/v1/programs/$mediaIdParent"
                                Timber.Forest.d("AUTO loadProgramDetailByUrl composedId $composedId")
                                // Any other parent id is taken as a program id: its detail is
                                // loaded and a program view is recorded.
                                programDetailPresenter.apply {
                                    loadProgramDetail("https://api.radio.example/cmsradios/v1/programs/$mediaIdParent", true)
                                    trackProgramView()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Matches only whole strings made of a program path followed by a sections segment.
         * matches() needs the full string, so the lazy quantifiers still reach the end.
         */
        val sectionUrlRegex = Regex("https://api\\.radio\\.example/cmsradios/v1/programs/.*?/sections/.*?")

        /**
         * Returns the process-wide MusicServiceConnection and creates it at most once. The
         * instance is checked again inside the lock, so two threads racing here still share one
         * connection.
         */
        fun getMusicServiceConnection(context: Context): MusicServiceConnection {
            val serviceComponent = ComponentName(context, AudioService::class.java)
            return MusicServiceConnection.instance ?: synchronized(MusicServiceConnection.Companion) {
                MusicServiceConnection.instance ?: MusicServiceConnection(context, serviceComponent).also {
                    MusicServiceConnection.instance = it
                }
            }
        }
    }

}
