/*
 * Keeps the app's playback state in LiveData fields and plain session flags, and starts, stops and
 * switches audio by handing work to step objects through callbacks. A start goes through
 * startPlayAudioService, which sets the requested and loading flags and then waits on
 * getFreewheelEnabled, whose callback carries out the rest. The Conviva settings and the freewheel
 * flag come from fields once they are set, so later starts skip those requests. Live playback
 * needs currentStation, set by loadLiveSignal, before requestLiveSignal fetches anything, and
 * on-demand playback needs queuedAudios, filled by playAudioList, before playQueueFrom can play.
 * Every RxJava subscription made here is added to the single disposables container, and many
 * fields are only other names for the same LiveData or flag.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudioForPlayerUseCase
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.SaveAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.live.GetLiveSignalUseCase
import com.dorroria.ondaceroradio.usecase.usecase.metrics.AdvertisingIdUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetAdsControlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetConvivaEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetFreewheelEnabledUseCase
import com.dorroria.ondaceroradio.usecase.usecase.urlhits.CallUrlHitsUseCase
import com.dorroria.shared.entity.AdsControlVO
import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ComscoreVO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.AdsControlMapper
import com.dorroria.shared.mapper.AudioPlayerMapper
import com.dorroria.shared.mapper.ConvivaMapper
import com.dorroria.shared.mapper.LiveMapper
import com.dorroria.shared.metrics.launch.entity.AudioDataMetrics
import com.dorroria.shared.utils.Event
import com.google.android.gms.appset.AppSet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Between the screens and the player: chooses what plays (the live signal of the selected station
 * and its channel, or an on-demand list and its queue), prepares the [AudioServiceConfig] with its
 * plugins, starts [AudioService], and keeps the state the screens observe. The player's broadcasts
 * reach it through the activity that registers [AudioBroadcastReceiverManager].
 */
class AudioServiceManager(
    private val getAudioForPlayerUseCase: GetAudioForPlayerUseCase,
    private val callUrlHitsUseCase: CallUrlHitsUseCase,
    val saveAudioProgressUseCase: SaveAudioProgressUseCase,
    private val getLiveSignalUseCase: GetLiveSignalUseCase,
    private val getConvivaEnabledUseCase: GetConvivaEnabledUseCase,
    private val getFreewheelEnabledUseCase: GetFreewheelEnabledUseCase,
    val getAdsControlUseCase: GetAdsControlUseCase,
    private val updateWifiReproductionSetting: (Boolean) -> Unit,
    val liveMapper: LiveMapper,
    private val audioPlayerMapper: AudioPlayerMapper,
    private val convivaMapper: ConvivaMapper,
    val adsControlMapper: AdsControlMapper,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    val cmpConsentString: () -> String?,
    private val appName: String?,
    val onAudioStarted: ((ComscoreVO?, MediaItemBasic) -> Int)?,
    private val getContentMetadata: (ComscoreVO?, MediaItemBasic, (HashMap<String, String>) -> Unit) -> Unit,
    val onPlaybackUpdate: ((AudioDataMetrics) -> HashMap<String, String>)?,
    private val trackEvent: (String) -> Unit,
    private val saveRatingEvent: (Long?, RatingEventVO, () -> Unit) -> Unit
) : LifecycleObserver {

    /** The live channels a station's signal carries; a live item's type names one. */
    enum class LiveSignalChannel { LIVE, NATIONAL_EVENT, LOCAL_EVENT }

    /** The stream kinds Conviva is told, found by their part of the stream URL. */
    enum class StreamingType(val urlStreaming: String) {
        HLS(".m3u8"),
        DASH(".mpd"),
        MP3(".mp3"),
        AAC(".aac")
    }

    // The settings of the app and its player (placeholders where the maker's keys would be)
    val sharedPrefsName = "com.dorroria.europafm.SHARED_PREFERENCES"
    /**
     * Mirrors the appName given at construction, null when none was given.
     */
    val userAgent: String? = appName
    /**
     * Starts as the base FragmentActivity class until a caller assigns the app's own activity
     * class.
     */
    var mainActivityClass: Class<*> = FragmentActivity::class.java
    var notificationIcon: Int = android.R.drawable.ic_media_play
    var notificationLabel: Int = 0
    val appVersionName = "1.0"
    val appPackageName = "com.dorroria.europafmradio"
    val convivaCustomerKey = "YOUR_CONVIVA_CUSTOMER_KEY"
    val playerSessionId: String? = null
    val convivaPlayerName = "EuropaFM Android"
    val freewheelServerUrl = "https://freewheel.example/"
    val freewheelNetworkId = "0"
    val freewheelPlayerProfile = "YOUR_FREEWHEEL_PROFILE"
    val freewheelSiteSection = "europafm_android"
    val freewheelMetrics = "7"
    val freewheelSiteSectionIdFallback = "0"
    val freewheelVideoAssetIdFallback = "0"
    val adsEnabledByDefault = false
    val convivaTrackingEnabled = true
    val wifiSettingEnabled = true
    val backgroundPlaybackEnabled = true
    val progressTrackingEnabled = true
    val lockScreenControls = true
    val notificationEnabled = true
    val mediaSessionEnabled = true
    val adsControlUrl = "https://api.radio.example/settings/v1/ads-control"
    private val convivaUrl = "https://api.radio.example/settings/v1/conviva"
    private val freewheelUrl = "https://api.radio.example/settings/v1/freewheel"
    private val liveCollection = "live"

    // What the screens observe
    val audioSourceEvent = MutableLiveData<Event<Pair<String, String?>>>()
    /**
     * A getter, not a copy: this, sourceEvent and audioSourceEvent are one LiveData, so observers
     * of any name see the same events.
     */
    val playbackStateEvent get() = audioSourceEvent
    /**
     * Nullable: it stays null until first written, and the checks here compare with true, so null
     * counts as not requested.
     */
    val playRequested = MutableLiveData<Boolean?>()
    val positionLiveData = MutableLiveData<Event<Long>>()
    /**
     * Null means live radio and non-null means an on-demand audio is current;
     * startPlayAudioService picks its mode from this alone.
     */
    val currentAudioLiveData = MutableLiveData<Pair<AudioPlayerVO, BaseAudioVO>>()
    val sourceEvent get() = audioSourceEvent
    /**
     * Being a getter lets it name liveVoLiveData, declared on the next line; a stored initializer
     * here would capture null.
     */
    val stationLiveData get() = liveVoLiveData
    /**
     * Set back to null by loadLiveSignal when the station changes, and stays null until the new
     * station's signal arrives.
     */
    val liveVoLiveData = MutableLiveData<LiveVO?>()
    val channelLiveData = MutableLiveData<LiveSignalChannel>()
    val selectedChannelLiveData = MutableLiveData<LiveItemVO?>()
    val isPreparingLiveData = MutableLiveData<Boolean>()
    val hasPlayerLinkLiveData = MutableLiveData<Boolean>()
    val unusedLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val isPlaying = MutableLiveData<Boolean>()
    val expandLiveData = MutableLiveData<Event<Boolean>>()
    val showPlayerLiveData = MutableLiveData<Boolean>()
    val wifiBackgroundLiveData = MutableLiveData<Event<Boolean>>()
    val adVisibleEvent = MutableLiveData<Event<Boolean>>()
    val pendingLiveData = MutableLiveData<Pair<List<SelectedAudioSourceEnum>, String>>()
    /**
     * The queue and the index of the audio now selected in it.
     */
    val nextQueueLiveData = MutableLiveData<Pair<List<BaseAudioVO>, Int>>()
    val remainingLiveData = MutableLiveData<Event<Long>>()
    val progressLiveData = MutableLiveData<Event<Int>>()
    val sleepTimerLiveData = MutableLiveData<Boolean>()

    // The names some classes read the same state under
    val TEMP_DEBUG_currentAudioLiveData get() = currentAudioLiveData
    val nowPlayingLiveData get() = currentAudioLiveData
    val TEMP_DEBUG_isPreparingLiveData get() = isPreparingLiveData
    val playerUpdate get() = currentAudioLiveData
    /**
     * Reads and writes currentLive itself; it holds no value of its own.
     */
    var TEMP_DEBUG_currentLive: LiveVO?
        get() = currentLive
        set(value) { currentLive = value }
    var TEMP_DEBUG_isReproducing: Boolean?
        get() = reproducing
        set(value) { reproducing = value }
    val contentEvent get() = expandLiveData
    val playerStateEvent get() = expandLiveData
    val pendingAudioList get() = pendingLiveData
    val playerAudioAskedLiveData get() = playRequested
    /**
     * Another name for playerState, so writing it changes what isReadyToPlay reports.
     */
    var currentSignal: Int?
        get() = playerState
        set(value) { playerState = value }
    fun getAudioPositionLiveData() = positionLiveData
    fun getAudioRemainingLiveData() = remainingLiveData
    fun getAudioProgressLiveData() = progressLiveData

    // Session state
    var playerState: Int? = null
    /**
     * Copied into each on-demand MediaItemBasic and into the start steps; the live items built
     * here don't get it.
     */
    var playbackSpeed: Float = 1.0F
    var serviceStarted = false
    var needsRestart = false
    /**
     * Cleared by playLiveChannel when it is called from the start path.
     */
    var initialPlay = true
    var queueSet = false
    var pendingSession = false
    var unusedFlag = false
    var reproducing: Boolean? = null
    var defaultAutoStart = true
    var hasPendingSession = false
    /**
     * Overwritten by both prepare methods with the autoPlay of the config being built.
     */
    var autoPlayEnabled = true
    var currentLive: LiveVO? = null
    /**
     * requestLiveSignal does nothing while this is null, so loadLiveSignal must run first.
     */
    var currentStation: StationVO? = null
    var adsControl: AdsControlVO? = null
    /**
     * This and freewheelEnabled cache backend answers; null means not loaded yet.
     */
    var convivaSettings: ConvivaSettingsVO? = null
    var freewheelEnabled: Boolean? = null
    var sessionToken: String? = null
    var lastAudioId: String? = null
    /**
     * Written just before each RunSaveProgressAction, which is given the manager rather than a
     * position.
     */
    var lastSavedPosition: Long = 0L
    var queuedAudios: List<BaseAudioVO> = emptyList()
    var pageType: ImaPageTypesEnum = ImaPageTypesEnum.values().first()
    var adsGapAllowed = true
    val disposables = CompositeDisposable()
    var audioSources: List<SelectedAudioSourceEnum> = emptyList()
    /**
     * Kept apart from disposables so a new live-signal request can end only the previous one.
     */
    private var liveSignalDisposable: io.reactivex.disposables.Disposable? = null

    // Set by the activity in front
    var onPlayerUpdate: ((() -> Unit) -> Unit)?
        get() = onDisplayWifiDialog
        set(value) { onDisplayWifiDialog = value }
    /**
     * When set, loadWifiDialog hands it the apply and cancel actions, and playLiveSignal may take
     * the prompt path; when null, apply runs at once.
     */
    var onQueueUpdate: ((() -> Unit, () -> Unit) -> Unit)? = null
    var onDisplayWifiDialog: ((() -> Unit) -> Unit)? = null
    /**
     * By default a state change only records whether play is requested.
     */
    var onStateChanged: (Boolean) -> Unit = { playRequested.value = it }

    /** The selected channel stands in the signal no more: the live one plays instead. */
    val isChannelMissing: Boolean
        get() {
            // Example: channel NATIONAL_EVENT while every current item of the signal has type LIVE
            // gives true; the LIVE channel, no channel or no signal gives false.
            val channel = channelLiveData.value ?: return false
            val live = liveVoLiveData.value ?: return false
            return channel != LiveSignalChannel.LIVE && live.current.none { it.type == channel.name }
        }

    /** Nothing plays and nothing is asked for. */
    @get:JvmName("getIdle")
    val isIdle: Boolean
        get() = isIdle()

    /**
     * A null playRequested counts as not requested, so a fresh manager with no service started is
     * idle.
     */
    fun isIdle(): Boolean = playRequested.value != true && !serviceStarted

    fun isServiceStopped(): Boolean = isIdle()

    /** No Wi-Fi-only prompt stands in the way: Wi-Fi is on, or its state isn't followed. */
    @get:JvmName("getReadyToPlay")
    val isReadyToPlay: Boolean
        get() = isReadyToPlay()

    /**
     * Example: null gives true, WIFI_STATE_ENABLED gives true, WIFI_STATE_DISABLED or
     * WIFI_STATE_UNKNOWN gives false.
     */
    fun isReadyToPlay(): Boolean = playerState == null || playerState == WifiManager.WIFI_STATE_ENABLED

    val isPlaybackAllowed: Boolean
        get() = isReadyToPlay()

    fun notRequiresWifiDialog(): Boolean = isReadyToPlay()

    init {
        // Set here so the getters that read these two values find them non-null from the start.
        isPreparingLiveData.value = false
        channelLiveData.value = LiveSignalChannel.LIVE
        // The advertising id is fetched once at construction, on the io scheduler, with the result
        // delivered on the main thread.
        disposables.add(
            advertisingIdUseCase.getAdvertisingId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AdvertisingIdReceiver(this), SessionErrorLogger)
        )
    }

    // Settings read from the backend, each kept once loaded

    fun getConvivaEnabled(callback: (ConvivaSettingsVO) -> Unit) {
        // A stored value goes to callback at once, on the caller's thread, with no request; until
        // one is stored, each call makes its own request.
        convivaSettings?.let { return callback(it) }
        disposables.add(
            getConvivaEnabledUseCase.getConvivaEnabled(convivaUrl)
                .map { convivaMapper.mapSettings(it) ?: ConvivaSettingsVO.DEFAULT }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConvivaSettingsReceiver(this, callback), ConvivaSettingsErrorHandler(callback))
        )
    }

    fun getFreewheelEnabled(callback: (Boolean) -> Unit) {
        // Same caching as getConvivaEnabled: a stored flag is returned synchronously.
        freewheelEnabled?.let { return callback(it) }
        disposables.add(
            getFreewheelEnabledUseCase.getFreewheelEnabled(freewheelUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FreewheelEnabledReceiver(this, callback), FreewheelEnabledErrorHandler(callback))
        )
    }

    /** The app set id of Play services, or null where they can't give one. */
    fun getAppSetId(context: Context, callback: (String?) -> Unit) {
        try {
            // Failures thrown at once and failures reported by the Play services task both reach
            // callback as null.
            AppSet.getClient(context).appSetIdInfo
                .addOnSuccessListener { AppSetIdReceiver(callback).invoke(it) }
                .addOnFailureListener { callback(null) }
        } catch (e: Exception) {
            callback(null)
        }
    }

    // Starting the service: freewheel flag, Conviva settings, ads control, app set id, then config

    fun startPlayAudioService(
        forceRefresh: Boolean,
        autoPlay: Boolean,
        activity: FragmentActivity?,
        startTime: Long? = null,
        endTime: Long? = null,
        position: Long? = null,
        contentType: String? = null
    ) {
        // Without an activity the call does nothing, not even the flag updates below.
        activity ?: return
        // isLive depends only on whether an on-demand audio is current, not on the selected
        // channel.
        val isLive = currentAudioLiveData.value == null
        // true stands for the live radio asked to play; on-demand audio is false, as the screens read it
        playRequested.value = autoPlay && isLive
        // The loading state shows only for auto-play starts.
        setLoadingState(autoPlay)
        // The rest of the start runs in StartPlayAudioServiceStep2 once the freewheel flag is
        // known, synchronously if it is already cached.
        getFreewheelEnabled(
            StartPlayAudioServiceStep2(
                this, activity, autoPlay, activity, forceRefresh, contentType,
                startTime, endTime, isLive, position, playbackSpeed
            )
        )
    }

    fun prepareLiveAudioServiceConfig(
        activity: FragmentActivity,
        liveItem: LiveItemVO,
        autoPlay: Boolean,
        convivaSettings: ConvivaSettingsVO,
        adsEnabled: Boolean,
        omnitureType: String?,
        isFromCache: Boolean,
        contentId: String?,
        callback: (AudioServiceConfig) -> Unit
    ) {
        autoPlayEnabled = autoPlay
        val channel = parseChannel(liveItem.type)
        // Example: while preparing, a start-over URL on the first current item of currentLive
        // wins; without currentLive, that item or its start-over URL, the HLS URL is used.
        val url = if (isPreparingLiveData.value == true) {
            currentLive?.current?.getOrNull(0)?.startOverUrl ?: liveItem.androidHlsUrl
        } else {
            liveItem.androidHlsUrl
        }
        val mediaItem = MediaItemBasic(liveItem.programId, liveItem.title, url, liveItem.image?.url, null)
        // i is true for every live item built here, and j follows the preparing flag.
        mediaItem.i = true
        mediaItem.j = isPreparingLiveData.value == true
        // getContentMetadata hands the metadata map to PrepareLiveAudioServiceConfig, which holds
        // callback; contentId falls back to the item's programId, then to an empty string.
        getContentMetadata(
            liveItem.comscore, mediaItem,
            PrepareLiveAudioServiceConfig(
                callback, mediaItem, this, liveItem, convivaSettings, isFromCache, adsEnabled, channel,
                currentStation == null, contentId ?: liveItem.programId.orEmpty(), omnitureType.orEmpty(), activity
            )
        )
    }

    fun prepareAudioServiceConfig(
        audio: Pair<AudioPlayerVO, BaseAudioVO>,
        autoPlay: Boolean,
        convivaSettings: ConvivaSettingsVO,
        adsEnabled: Boolean,
        omnitureType: String?,
        contentId: String,
        callback: (AudioServiceConfig) -> Unit
    ) {
        autoPlayEnabled = autoPlay
        // Only the first source is played; with no sources the item gets a null URL.
        val source = audio.first.sources.firstOrNull()
        val mediaItem = MediaItemBasic(
            audio.second.audioId, audio.first.title, source?.src, audio.first.imgPoster, audio.first.duration.toString()
        )
        mediaItem.playbackSpeed = playbackSpeed
        getContentMetadata(
            audio.first.comscore, mediaItem,
            PrepareAudioServiceConfig(
                callback, mediaItem, this, audio, convivaSettings, adsEnabled, false, contentId, omnitureType.orEmpty()
            )
        )
    }

    /** The share of [end] that [start] is, in whole percent; 0 without an end. */
    fun calculateProgressPercent(start: Long, end: Long?): Int =
        if (end == null || end <= 0L) 0 else (start * 100 / end).toInt()

    /** The service tracks the programme now on the air. */
    fun updateMetrics(activity: FragmentActivity?, liveItem: LiveItemVO) {
        activity ?: return
        // Like a start, it waits on the freewheel flag before UpdateMetricsStep2 runs.
        getFreewheelEnabled(UpdateMetricsStep2(this, activity, liveItem, activity))
    }

    // Live radio

    /** Stops what plays; [resetAlarm] also forgets a finished sleep timer. */
    fun stopAudio(resetAlarm: Boolean = false, activity: FragmentActivity?) {
        // The flags are cleared before the service is told, so the screens show stopped even when
        // activity is null and no close is sent.
        playRequested.value = false
        setLoadingState(false)
        serviceStarted = false
        if (resetAlarm) sleepTimerLiveData.value = false
        activity?.let {
            // The service is stopped by delivering its close action through startService, not by
            // stopService.
            it.startService(Intent(it, AudioService::class.java).setAction("AudioService.ACTION_CLOSE"))
        }
    }

    fun playLiveChannel(channel: LiveSignalChannel = LiveSignalChannel.LIVE, isCalledFromStart: Boolean = false) {
        channelLiveData.value = channel
        // Falls back to the signal's first current item when none has the channel's type; with no
        // signal, only the channel is recorded. Nothing starts playing here.
        val item = liveVoLiveData.value?.current?.find { it.type == channel.name }
            ?: liveVoLiveData.value?.current?.getOrNull(0)
        item?.let { setSelectedChannel(it) }
        if (isCalledFromStart) initialPlay = false
    }

    /** Android Auto's live player: plays [item] of the live signal. */
    fun playLiveItem(activity: FragmentActivity?, item: LiveItemVO) {
        setSelectedChannel(item)
        // Clearing the on-demand audio makes the start below take the live path.
        currentAudioLiveData.value = null
        startPlayAudioService(forceRefresh = true, autoPlay = true, activity = activity)
    }

    fun setSelectedChannel(item: LiveItemVO, onFinishCallback: () -> Unit = {}) {
        selectedChannelLiveData.value = item
        onFinishCallback()
    }

    fun playChannelAudio(channel: LiveSignalChannel, activity: FragmentActivity, station: String?) {
        channelLiveData.value = channel
        currentAudioLiveData.value = null
        startPlayAudioService(forceRefresh = true, autoPlay = true, activity = activity, contentType = station)
    }

    fun changeLiveChannel(channel: LiveSignalChannel, autoPlay: Boolean, activity: FragmentActivity, station: String?) {
        // If the signal lacks the channel, the previously selected item stays selected.
        liveVoLiveData.value?.current?.find { it.type == channel.name }?.let { selectedChannelLiveData.value = it }
        channelLiveData.value = channel
        currentAudioLiveData.value = null
        // Playback continues when it was already requested, even with autoPlay false.
        startPlayAudioService(forceRefresh = true, autoPlay = autoPlay || playRequested.value == true, activity = activity, contentType = station)
    }

    /**
     * Reads the signal of the selected station and keeps it up to date; with [autoPlay], [channel]
     * plays once the signal has come.
     */
    fun requestLiveSignal(
        channel: LiveSignalChannel,
        activity: FragmentActivity?,
        userIsCurrentForeground: Boolean = true,
        forceRequest: Boolean = false,
        showRadioMessage: Boolean = false,
        autoPlay: Boolean = false,
        station: String? = null
    ) {
        // Without a station nothing happens, and any earlier signal subscription is left running.
        val stationId = currentStation?.stationId ?: return
        // Play is attempted once, on the first signal, and only when a screen was given.
        var playPending = autoPlay && activity != null
        var screen = activity
        // Only one live-signal subscription lives at a time; each request replaces the last.
        liveSignalDisposable?.dispose()
        liveSignalDisposable = getLiveSignalUseCase.getLiveSignal(stationId, liveCollection)
            .map(LiveBoMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ live ->
                val current = screen
                // current may be null once the screen is destroyed; the signal is still handled,
                // but nothing plays.
                LiveSignalReceiver(forceRequest, this, current).invoke(live)
                if (playPending && current != null) {
                    playPending = false
                    findChannelTypeAndPlay(channel, true, current, station)
                }
            }, LiveSignalErrorHandler(this)::invoke)
        liveSignalDisposable?.let { disposables.add(it) }
        // The signal serves the whole app, so a destroyed screen is only let go, not the signal.
        activity?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) screen = null
        })
    }

    fun loadLiveSignal(station: StationVO, activity: FragmentActivity?, autoPlay: Boolean) {
        // Example: the first load has no currentStation, so null differs from the new id and
        // changed is true.
        val changed = currentStation?.stationId != station.stationId
        currentStation = station
        if (changed) liveVoLiveData.value = null
        // A changed station forces the request; the last selected channel is kept, or LIVE when
        // none is set.
        requestLiveSignal(channelLiveData.value ?: LiveSignalChannel.LIVE, activity, forceRequest = changed, autoPlay = autoPlay)
    }

    /** Plays [channel] once the signal holds it; without the signal yet, once it comes. */
    fun findChannelTypeAndPlay(channel: LiveSignalChannel, isFirstChannel: Boolean, activity: FragmentActivity, station: String?) {
        PrepareLiveSignalStart(this, isFirstChannel, channel, activity, station).invoke()
    }

    fun playLiveSignal(channel: LiveSignalChannel, activity: FragmentActivity?, source: String? = null) {
        activity ?: return
        // The prompt path needs all three: the Wi-Fi setting, a dialog handler, and a followed
        // Wi-Fi state.
        if (wifiSettingEnabled && onQueueUpdate != null && playerState != null) {
            PrepareLiveSignalRunnable(activity, channel, this, source.orEmpty(), true).run()
        } else {
            // It counts as the first channel when nothing has been selected yet.
            findChannelTypeAndPlay(channel, selectedChannelLiveData.value == null, activity, source)
        }
    }

    /**
     * Example: no on-demand audio, channel LOCAL_EVENT and play requested gives true here and
     * false in isFallbackAudioActive; the LIVE channel flips both.
     */
    fun isEventAudioActive(): Boolean =
        currentAudioLiveData.value == null && channelLiveData.value != LiveSignalChannel.LIVE && playRequested.value == true

    fun isFallbackAudioActive(): Boolean =
        currentAudioLiveData.value == null && channelLiveData.value == LiveSignalChannel.LIVE && playRequested.value == true

    fun handleLivePlayerClick(activity: FragmentActivity?) {
        // On-demand audio counts as playing only when the latest audio source event's state is
        // NEW_STATE_PLAYING.
        val onDemandPlaying = currentAudioLiveData.value != null && audioSourceEvent.value?.peekContent()?.first == AudioBroadcastConstants.NEW_STATE_PLAYING
        // A toggle: anything requested or playing is stopped, otherwise a live start is made with
        // its own content type.
        if (playRequested.value == true || onDemandPlaying) {
            stopAudio(false, activity)
        } else {
            startPlayAudioService(forceRefresh = true, autoPlay = true, activity = activity, contentType = "player_flotante")
        }
    }

    // On-demand audio and its queue

    fun playAudioList(
        audioList: List<BaseAudioVO>,
        audioSources: List<SelectedAudioSourceEnum>,
        context: FragmentActivity?,
        title: String? = null,
        subtitle: String? = null,
        selectedIndex: Int = 0
    ) {
        // The queue and sources are stored even without a context, so a later playQueueFrom can
        // use them.
        queuedAudios = audioList
        this.audioSources = audioSources
        context?.let { playQueueFrom(selectedIndex, it) }
    }

    /** Plays the audio at [index] of the queue, its player document read first. */
    fun playQueueFrom(index: Int, activity: FragmentActivity) {
        // An index outside the queue, negative included, is ignored without error.
        val audio = queuedAudios.getOrNull(index) ?: return
        queueSet = true
        // Published before the player document arrives; an audio without a link href still moves
        // the queue index but requests nothing.
        nextQueueLiveData.value = queuedAudios to index
        audio.links.firstOrNull()?.href?.let { url ->
            disposables.add(
                getAudioForPlayerUseCase.getAudioForPlayer(url, null)
                    .map(audioPlayerMapper::map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReproduceAudioQueueAction(audio, this, activity), ReproduceAudioQueueErrorHandler(this))
            )
        }
    }

    fun playFromQueue(index: Int, activity: FragmentActivity) = playQueueFrom(index, activity)

    /** Plays the current audio from its saved progress, reset to the start once nearly heard. */
    fun reproduceAudioPlayer(activity: FragmentActivity) {
        val current = currentAudioLiveData.value ?: return
        lastAudioId = current.second.audioId
        // The URL hits are sent on the io scheduler and their result is ignored; errors are only
        // logged.
        current.first.urlHits?.let { hits ->
            disposables.add(callUrlHitsUseCase.callUrlHits(hits).subscribeOn(Schedulers.io()).subscribe({}, SessionErrorLogger))
        }
        val duration = current.first.duration.toLong()
        // startTime is the saved progress in seconds, null when there is none, and endTime is the
        // player document's duration; the content type is the first source's name.
        startPlayAudioService(
            forceRefresh = true, autoPlay = true, activity = activity,
            startTime = current.second.progressSeconds?.toLong(), endTime = duration,
            contentType = audioSources.firstOrNull()?.name
        )
    }

    /**
     * The lists' play gate (program, section, news, deep link): true plays [audioVO]'s list at once,
     * false asks first through the connection dialog, as isReadyToPlay decides for the live header.
     */
    fun isAudioActive(audioVO: BaseAudioVO? = null): Boolean = isReadyToPlay()

    fun play(audio: BaseAudioVO) {
        // Only moves the queue index to the matching audio; an audio not in the queue changes
        // nothing, and nothing starts playing.
        queuedAudios.indexOfFirst { it.audioId == audio.audioId }.takeIf { it >= 0 }?.let { index ->
            nextQueueLiveData.value = queuedAudios to index
        }
    }

    /**
     * Unlike the queue and channel paths, this start doesn't force a refresh.
     */
    fun play(autoPlay: Boolean, activity: FragmentActivity?) =
        startPlayAudioService(forceRefresh = false, autoPlay = autoPlay, activity = activity)

    fun playAudio(activity: FragmentActivity?) = play(true, activity)

    fun seekAudio(newPosition: Long, activity: FragmentActivity?) {
        activity ?: return
        // The new position is published at once, before the seek task runs.
        positionLiveData.value = Event(newPosition)
        SeekOrWifiDialogTask(activity, newPosition).run()
    }

    /** Keeps the position the player reports; on-demand progress is saved as it goes. */
    fun updateProgress(position: Long, duration: Long, activity: FragmentActivity?) {
        positionLiveData.value = Event(position)
        // Example: position 45000 and duration 180000 give remaining 135000 and progress 25; a
        // duration of zero or less updates neither.
        if (duration > 0) {
            remainingLiveData.value = Event(duration - position)
            progressLiveData.value = Event(calculateProgressPercent(position, duration))
        }
        // Progress is saved only for on-demand audio and non-negative positions.
        if (currentAudioLiveData.value != null && position >= 0) {
            lastSavedPosition = position
            RunSaveProgressAction(this).invoke()
        }
    }

    fun onAudioStopped(progress: Long) {
        // Saved whether or not an on-demand audio is current.
        lastSavedPosition = progress
        RunSaveProgressAction(this).invoke()
    }

    // The player's presentation

    fun postExpanded(expanded: Boolean) {
        // postValue lets this be called off the main thread; observers get the value later on the
        // main thread.
        expandLiveData.postValue(Event(expanded))
    }

    fun postExpanded(activity: FragmentActivity?, item: LiveItemVO) {
        selectedChannelLiveData.value = item
        postExpanded(true)
    }

    fun postShowPlayer(show: Boolean) {
        showPlayerLiveData.postValue(show)
    }

    fun showSleepTimer(show: Boolean) {
        sleepTimerLiveData.value = show
    }

    /**
     * Skipping and stopping both post false to adVisibleEvent.
     */
    fun skipAd() = adVisibleEvent.postValue(Event(false))

    fun stopAd() = adVisibleEvent.postValue(Event(false))

    fun setLoadingState(loading: Boolean) {
        // setValue, unlike postValue, must be called on the main thread.
        loadingLiveData.value = loading
    }

    // Wi-Fi only, focus and session

    fun updateWifiSetting(isOn: Boolean) = updateWifiReproductionSetting(isOn)

    /** Asks before playing when only Wi-Fi may be used. */
    fun loadWifiDialog(onApply: () -> Unit, onCancel: () -> Unit) {
        // With no dialog handler the apply action runs at once and onCancel never runs.
        onQueueUpdate?.invoke(onApply, onCancel) ?: onApply()
    }

    fun setWifiBackgroundReproductionListener(activity: FragmentActivity) {
        // Removing the activity's observers first keeps repeated calls from stacking observers.
        wifiBackgroundLiveData.removeObservers(activity)
        wifiBackgroundLiveData.observe(activity, LiveDataObserver { event ->
            @Suppress("UNCHECKED_CAST")
            WifiBackgroundReproductionListener(this, activity).invoke(event as Event<Boolean>)
        })
    }

    /** Plays again what Wi-Fi loss stopped, once connected. */
    fun restoreSessionState(checkInternetConnection: Boolean, activity: FragmentActivity?) {
        if (!needsRestart || activity == null) return
        // Cleared before starting, so a second call does nothing until needsRestart is set again.
        needsRestart = false
        startPlayAudioService(forceRefresh = true, autoPlay = true, activity = activity, contentType = "wifi")
    }

    fun restoreFocusIfPlaying(activity: FragmentActivity) =
        RestoreFocusIfPlayingCallback(activity).invoke(playRequested.value == true)

    fun retryPreviousConnection(activity: FragmentActivity) =
        RetryPreviousConnectionCallback(activity).invoke(playRequested.value == true)

    fun handlePlayerStateSession(fromDeeplink: Boolean, activity: FragmentActivity?) {
        // A session opened from a deep link is not marked as pending.
        hasPendingSession = !fromDeeplink
        CheckPlayingStatusReceiver(activity).invoke(serviceStarted)
    }

    /**
     * Saved with no id and a completion that does nothing.
     */
    fun saveRatingEvent(ratingEvent: RatingEventVO) = saveRatingEvent(null, ratingEvent) {}

    fun trackEvent(event: String) = trackEvent.invoke(event)

    companion object {
        // The match is exact and case-sensitive: "LOCAL_EVENT" gives LOCAL_EVENT, while
        // "local_event" or an unknown type gives LIVE.
        fun parseChannel(type: String): LiveSignalChannel =
            LiveSignalChannel.values().firstOrNull { it.name == type } ?: LiveSignalChannel.LIVE

        // Static forms for Java callers, taking the manager as their first argument.
        @JvmStatic
        fun handleLivePlayerClick(manager: AudioServiceManager, activity: FragmentActivity?) =
            manager.handleLivePlayerClick(activity)

        @JvmStatic
        fun playLiveSignal(manager: AudioServiceManager, channel: LiveSignalChannel, activity: FragmentActivity?, source: String?, mask: Int) =
            manager.playLiveSignal(channel, activity, source)

        @JvmStatic
        fun updatePlayerFromQueue(manager: AudioServiceManager, index: Int, activity: FragmentActivity) =
            UpdatePlayerFromQueueAction(manager, index, activity).invoke()
    }
}
