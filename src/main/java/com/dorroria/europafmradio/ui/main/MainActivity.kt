/*
 * Hosts the app's bottom-navigation shell. It swaps the home, on-demand, schedule and news
 * fragments in one container, and keeps a station-name label and a search entry in the toolbar
 * menu. It also connects the live signal presenter to the audio service. Tab taps go to
 * mainPresenter.navigateTo, and the navigation LiveData observed here turns each destination into
 * a showFragment call. Menu destinations from elsewhere arrive on a second LiveData, which sets
 * the bar itself and holds navigationEnabled false while doing so. Extras written by createIntent
 * are read in setupContent, onCreate and onNewIntent. The layout is inflated asynchronously, so
 * observers that touch binding first check ::binding.isInitialized.
 */
package com.dorroria.europafmradio.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.MenuProvider
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.adobe.marketing.mobile.Identity
import com.dorroria.europafmradio.EuropaFmApplication
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityMainBinding
import com.dorroria.europafmradio.extension.getInitRatingMillis
import com.dorroria.europafmradio.extension.getInitRatingMillisBoxed
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.setCheckConnectionClickListener
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.customview.tooltip.TooltipManager
import com.dorroria.europafmradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenter
import com.dorroria.europafmradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.europafmradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.europafmradio.ui.main.androidauto.AndroidAutoManagementFragment
import com.dorroria.europafmradio.ui.main.home.HomeFragment
import com.dorroria.europafmradio.ui.main.news.NewsFragment
import com.dorroria.europafmradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.europafmradio.ui.main.schedule.ScheduleFragment
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.europafmradio.ui.search.SearchActivity
import com.dorroria.europafmradio.ui.stationselector.StationSelectorActivity
import com.dorroria.europafmradio.ui.startup.deeplink.DeeplinkActivity
import com.dorroria.europafmradio.ui.startup.deeplink.service.DeeplinkService
import com.dorroria.ondaceroradio.data.extension.logErrorWithOptionalMessage
import com.dorroria.shared.androidauto.AutoConnectionDetector
import com.dorroria.shared.androidauto.LifecycleOwnerWrapper
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.extension.getPreferences
import com.dorroria.shared.ui.base.UpdateStationContract
import com.dorroria.shared.utils.OblazoManager
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Intent extra keys written by createIntent and read in setupContent, onCreate, onNewIntent,
 * checkAudioUrl and openTabFromDeeplink.
 */
private const val ARG_FORCE_AUTOPLAY = "ARG_FORCE_AUTOPLAY"
private const val ARG_CHROME_URL = "ARG_CHROME_URL"
private const val ARG_AUDIO_URL = "ARG_AUDIO_URL"
private const val ARG_AUDIO_TYPE = "ARG_AUDIO_TYPE"
private const val ARG_FROM_DEEPLINK = "ARG_FROM_DEEPLINK"
private const val ARG_SHOW_INTERSTITIAL = "ARG_SHOW_INTERSTITIAL"
private const val ARG_PROGRAMS_TAB_HARDCODED = "ARG_PROGRAMS_TAB_HARDCODED"
/**
 * Bundle key under which onSaveInstanceState stores selectedMenuItemId.
 */
private const val SELECTED_INDEX_INSTANCE = "SELECTED_INDEX_INSTANCE"

class MainActivity : EuropaFmBaseActivity(), UpdateStationContract {

    companion object {
        /**
         * Every extra is written, including null strings and false flags, so the intent always
         * carries all seven keys; getStringExtra then returns null for the unset ones.
         */
        fun createIntent(
            context: Context,
            forceAutoplay: Boolean = false,
            chromeUrl: String? = null,
            audioUrl: String? = null,
            audioType: String? = null,
            fromDeeplink: Boolean = false,
            showInterstitialAd: Boolean = false,
            programsTabHardcoded: String? = null
        ): Intent =
            Intent(context, MainActivity::class.java).apply {
                // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and delivers
                // the intent to onNewIntent instead of creating a second instance; NEW_TASK allows
                // launching from a non-activity context.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(ARG_FORCE_AUTOPLAY, forceAutoplay)
                putExtra(ARG_CHROME_URL, chromeUrl)
                putExtra(ARG_AUDIO_URL, audioUrl)
                putExtra(ARG_AUDIO_TYPE, audioType)
                putExtra(ARG_FROM_DEEPLINK, fromDeeplink)
                putExtra(ARG_SHOW_INTERSTITIAL, showInterstitialAd)
                putExtra(ARG_PROGRAMS_TAB_HARDCODED, programsTabHardcoded)
            }

        /**
         * Only the interstitial flag is passed; autoplay, URLs, deep-link flag and programs tab
         * keep their defaults.
         */
        fun start(activity: FragmentActivity, showInterstitial: Boolean = false) {
            activity.startActivity(
                createIntent(
                    activity,
                    showInterstitialAd = showInterstitial
                )
            )
        }
    }

    /**
     * Assigned at the end of onCreate, since result launchers must be registered before the
     * activity is started; the station-name click handler reads it.
     */
    private lateinit var stationSelectorResultLauncher: ActivityResultLauncher<Intent>
    /**
     * The fragment shown in the container; showFragment compares against it to skip redundant work
     * and looks up its tag in the fragment manager.
     */
    var currentFragment: Fragment? = null

    /**
     * Starts the live channel, then consumes the launch extras: a custom-tab URL, forced autoplay,
     * deep-link audio, and finally the player session, which receives fromDeeplink.
     */
    override fun setupContent() {
        audioServiceManager.playLiveChannel()

        intent?.getStringExtra(ARG_CHROME_URL)?.let {
            openCustomTab(it, "")
            // Removing the extra means this intent will not reopen the same tab if it is read
            // again.
            intent?.removeExtra(ARG_CHROME_URL)
        }

        // forceAutoplay also widens the refresh condition in the liveVoLiveData observer and the
        // autoplay condition in observeAutoplayRatingTooltip.
        forceAutoplay = intent?.getBooleanExtra(
            ARG_FORCE_AUTOPLAY,
            false
        ) ?: false
        if (forceAutoplay) {
            signalPresenter.refreshSignal()
        }

        checkAudioUrl(intent)
        audioServiceManager.handlePlayerStateSession(fromDeeplink, this)
        Identity.getExperienceCloudId(AdobeAnalyticsUtils.handleExperienceCloudId)
    }

    /**
     * When set, back is first offered to the sheet's switchPlayerLayout, and showFragment keeps
     * the back callback disabled; trackScreen writes into its bottom player.
     */
    var audioPlayerSheet: AudioPlayerSheetDialogFragment? = null
    /**
     * Last station taken from signalLiveData; compared by frequency so a repeated emission for the
     * same frequency reloads nothing.
     */
    private var currentStation: StationVO? = null
    var popupWindow: PopupWindow? = null
    private var forceAutoplay = false
    /**
     * Extra reason to refresh the signal or autoplay; reset to false right after
     * setSelectedChannel is called.
     */
    private var tooltipShown = false
    var popupShown = false
    /**
     * Set when deep-link audio is started; passed once as isCalledFromStart to the next
     * playLiveChannel call in the signal observer, then cleared.
     */
    private var audioStartPending = false
    /**
     * Set in onCreate so the first connected onResume forces a signal state update, then cleared
     * there.
     */
    private var menuNeedsRefresh = false
    var searchView: View? = null
    private var fromDeeplink: Boolean = false
    private var stationNameView: TextView? = null
    private var lifecycleOwnerWrapper: LifecycleOwnerWrapper? = null
    private var autoConnectionDetector: AutoConnectionDetector? = null

    lateinit var binding: ActivityMainBinding
    /**
     * Each fragment is created once and reused; showFragment detaches and re-attaches the same
     * instances.
     */
    val homeFragment: HomeFragment by lazy { HomeFragment() }
    private val onDemandFragment: OnDemandFragment by lazy { OnDemandFragment() }
    private val scheduleFragment: ScheduleFragment by lazy { ScheduleFragment() }
    private val newsFragment: NewsFragment by lazy { NewsFragment() }
    private val bottomBarHidePresenter: BottomBarHidePresenter by viewModel<BottomBarHidePresenterImpl>()
    val mainPresenter: MainPresenter by viewModel<MainPresenterImpl>()
    val tooltipManager by inject<TooltipManager>()
    val tooltipPresenter: TooltipPresenter by viewModel<TooltipPresenterImpl>()
    private val ratingPresenter: RatingPresenter by viewModel<RatingPresenterImpl>()
    private val logicManagementFragment: AndroidAutoManagementFragment by lazy { AndroidAutoManagementFragment() }
    /**
     * Held false while the menu-destination observer sets the bar itself, so navigation events
     * arriving meanwhile are ignored; each handled destination sets it back to true.
     */
    private var navigationEnabled = true
    private val oblazoManager: OblazoManager by inject()
    /**
     * Tab that should be selected; onResume re-applies it to the bar and onSaveInstanceState
     * stores it.
     */
    var selectedMenuItemId: Int = R.id.menu_home

    /**
     * Back goes to the player sheet first; if switchPlayerLayout returns anything but true,
     * including null when there is no sheet, the tab or finish logic runs. isEnabled is recomputed
     * in showFragment and in the expandLiveData observer.
     */
    private val onBackPressed = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (audioPlayerSheet?.switchPlayerLayout() != true) {
                handleBackPressed(this@MainActivity)
            }
        }
    }

    /**
     * While the tooltip tour runs, back does nothing. Otherwise a non-home tab switches to home
     * through the bar's selection, and back on home finishes the activity.
     */
    private fun handleBackPressed(activity: MainActivity) =
        with(activity) {
            binding.apply {
                if (!tooltipManager.isStarted) {
                    if (bottomNavigationViewMainMenu.selectedItemId != R.id.menu_home) {
                        bottomNavigationViewMainMenu.selectedItemId = R.id.menu_home
                    } else {
                        activity.finish()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure initialising Oblazo is logged and does not stop the activity from being
        // created.
        try {
            oblazoManager.initialize(
                this@MainActivity,
                DeeplinkActivity::class.java.name,
                resources.getString(R.string.oblazo_app_key)
            )
        } catch (e: Exception) {
            logErrorWithOptionalMessage(e)
        }

        // Registered with the activity as owner, so the callback is active only while the activity
        // is at least started.
        onBackPressedDispatcher.addCallback(this, onBackPressed)

        // The detector starts listening in onStart and stops in onDestroy. Its state is observed
        // through the lazily created LifecycleOwnerWrapper rather than the activity itself.
        autoConnectionDetector = AutoConnectionDetector(this)
        autoConnectionDetector?.connectionState?.observe(
            getLifecycleOwnerWrapper(),
            { connected ->
                if (connected) {
                    Timber.i("AndroidAuto is connected")
                    // The lookup by canonical class name keeps a second management fragment from
                    // being added on repeated connected events; commitAllowingStateLoss lets the
                    // change apply even after state has been saved.
                    if (supportFragmentManager.findFragmentByTag(
                            AndroidAutoManagementFragment::class.java.canonicalName
                        ) == null
                    ) {
                        supportFragmentManager.beginTransaction()
                            .add(
                                logicManagementFragment,
                                AndroidAutoManagementFragment::class.java.canonicalName,
                            ).commitAllowingStateLoss()
                    }
                } else {
                    Timber.i("AndroidAuto is disconnected")
                    val fragmentInstance =
                        supportFragmentManager.findFragmentByTag(
                            AndroidAutoManagementFragment::class.java.canonicalName
                        )
                    if (fragmentInstance != null) {
                        supportFragmentManager.beginTransaction().remove(fragmentInstance).commitAllowingStateLoss()
                    }
                }
            }
        )
        // Makes the first connected onResume request a signal update even if playRequested already
        // has a value.
        menuNeedsRefresh = true

        // The station label shows currentStation's name as of menu creation; later station changes
        // update stationNameView directly from the signal observer. onMenuItemSelected returns
        // true for every item.
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)

                // Station selector
                val stationSelector = menu.findItem(R.id.menu_station_selector)
                stationNameView = stationSelector.actionView?.findViewById(R.id.station_name)
                stationNameView?.apply {
                    text = currentStation?.name
                    setCheckConnectionClickListener {
                        StationSelectorActivity.start(
                            this@MainActivity,
                            stationSelectorResultLauncher,
                            false
                        )
                    }
                }

                val search = menu.findItem(R.id.menu_search_view)
                searchView = search.actionView?.findViewById(R.id.search_view)
                searchView?.setCheckConnectionClickListener {
                    startActivity(Intent(this@MainActivity, SearchActivity::class.java))
                }
            }

            override fun onPrepareMenu(menu: Menu) {}
            override fun onMenuItemSelected(menuItem: MenuItem) = true
            override fun onMenuClosed(menu: Menu) {}
        })

        // Inflates the layout off the main thread and hands it, with the saved state, to
        // MainActivityInflateListener. Until binding is set, observers that need it skip their
        // work.
        AsyncLayoutInflater(this).inflate(
            R.layout.activity_main,
            null,
            MainActivityInflateListener(
                this,
                savedInstanceState
            )
        )

        // ratingStatus and ratingResult both show the same dialog under one tag. Any exception
        // from show is logged instead of propagating; for example, showing after state has been
        // saved throws.
        ratingPresenter.ratingStatus.observe(this@MainActivity, { showRatingDialog ->
            if (showRatingDialog) {
                try {
                    RatingChooserDialog().show(
                        supportFragmentManager,
                        "RatingChooserDialog"
                    )
                } catch (e: Exception) {
                    logErrorWithOptionalMessage(e)
                }
            }
        })

        ratingPresenter.ratingResult.observe(this@MainActivity, { needReviewDialog ->
            if (needReviewDialog) {
                try {
                    RatingChooserDialog().show(
                        supportFragmentManager,
                        "RatingChooserDialog"
                    )
                } catch (e: Exception) {
                    logErrorWithOptionalMessage(e)
                }
            }
        })

        // The emitted value becomes the bar's layout height. Emissions that arrive before binding
        // is set are dropped, not replayed later.
        bottomBarHidePresenter.getBottomBarLiveData().observe(this@MainActivity, { animationHeight ->
            if (::binding.isInitialized) binding.apply {
                with(bottomNavigationViewMainMenu) {
                    val layoutParams = layoutParams
                    layoutParams.height = animationHeight
                    this.layoutParams = layoutParams
                }
            }
        })

        // Sets the bar first and then shows the fragment. ON_DEMAND always opens the programs tab.
        // HOME, SETTINGS and any other destination fall to the toast branch.
        mainPresenter.getMenuDestinationLiveData().observe(this, { destination ->
            if (::binding.isInitialized) binding.apply {
                navigationEnabled = false
                val navigationBarView = bottomNavigationViewMainMenu
                when (destination) {
                    MainPresenterImpl.MenuNavigationDestination.ON_DEMAND -> {
                        navigationBarView.selectedItemId = R.id.menu_on_demand
                        selectedMenuItemId = R.id.menu_on_demand
                        showFragment(onDemandFragment, OnDemandTabTypeEnum.TYPE_PROGRAMS)
                        navigationEnabled = true
                    }
                    MainPresenterImpl.MenuNavigationDestination.NEWS -> {
                        navigationBarView.selectedItemId = R.id.menu_news
                        selectedMenuItemId = R.id.menu_news
                        showFragment(newsFragment)
                        navigationEnabled = true
                    }
                    MainPresenterImpl.MenuNavigationDestination.SCHEDULE -> {
                        navigationBarView.selectedItemId = R.id.menu_schedule
                        selectedMenuItemId = R.id.menu_schedule
                        showFragment(scheduleFragment)
                        navigationEnabled = true
                    }
                    else -> {
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.unsupoorted_action),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })

        // Bar taps arrive here through mainPresenter.navigateTo. Each handled tab records
        // selectedMenuItemId, shows its fragment and passes a tracking path to trackScreen.
        mainPresenter.getNavigationLiveData().observe(this@MainActivity, { destination ->
            if (navigationEnabled) {
                when (destination) {
                    MainPresenterImpl.MenuNavigationDestination.HOME -> {
                        selectedMenuItemId = R.id.menu_home
                        showFragment(homeFragment)
                        trackScreen("/home/")
                    }
                    MainPresenterImpl.MenuNavigationDestination.ON_DEMAND -> {
                        selectedMenuItemId = R.id.menu_on_demand
                        showFragment(onDemandFragment)
                        trackScreen("/programas/")
                    }
                    MainPresenterImpl.MenuNavigationDestination.NEWS -> {
                        selectedMenuItemId = R.id.menu_news
                        showFragment(newsFragment)
                        trackScreen("/noticias/")
                    }
                    MainPresenterImpl.MenuNavigationDestination.SCHEDULE -> {
                        selectedMenuItemId = R.id.menu_schedule
                        showFragment(scheduleFragment)
                        trackScreen("/home/")
                    }
                    MainPresenterImpl.MenuNavigationDestination.SETTINGS -> {
                        if (::binding.isInitialized) binding.apply {
                            // The settings popup is shown above the bar at the margin_45 offset.
                            // Its window is then dimmed: a dimAmount of 0.28 darkens the content
                            // behind to 28 percent of full dim.
                            val view = this@MainActivity.window.peekDecorView().rootView
                            popupWindow?.let {
                                PopupWindowCompat.setWindowLayoutType(
                                    it,
                                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                                )
                                it.showAtLocation(
                                    bottomNavigationViewMainMenu,
                                    Gravity.BOTTOM,
                                    0,
                                    view.resources.getDimensionPixelSize(R.dimen.margin_45)
                                )
                                // Must follow showAtLocation, because the popup's root view only
                                // has WindowManager.LayoutParams once it is attached to a window;
                                // the changed flags take effect through updateViewLayout.
                                val layoutParams =
                                    it.contentView.rootView.layoutParams as WindowManager.LayoutParams
                                layoutParams.flags =
                                    layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                layoutParams.dimAmount = 0.28f
                                val windowManager =
                                    it.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                windowManager.updateViewLayout(
                                    it.contentView.rootView,
                                    layoutParams
                                )
                            }
                            popupShown = true
                        }
                    }
                    else -> {
                        Toast.makeText(
                            this@MainActivity,
                            getString(R.string.unsupoorted_action),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        })
        // A station is applied only when its frequency differs from the current one. The label is
        // then updated and the live signal reloaded without autoplay.
        signalPresenter.signalLiveData.observe(this@MainActivity, { station ->
            if (currentStation?.frequency != station.frequency) {
                currentStation = station
                stationNameView?.let { it.text = station.name }
                audioServiceManager.loadLiveSignal(station, this@MainActivity, false)
            }
        })

        audioServiceManager.apply {
            liveVoLiveData.observe(
                this@MainActivity,
                {
                    // Every non-null live program is handed to the signal presenter before the
                    // refresh decision below.
                    it?.let { live -> signalPresenter.setLiveProgram(live) }

                    // With no audio source event yet, or a NEW_STATE_STOPPED source, the signal is always
                    // refreshed. Any other source refreshes only after a tooltip or a forced
                    // autoplay.
                    when (audioSourceEvent.value?.peekContent()?.first) {
                        null -> {
                            signalPresenter.refreshSignal()
                        }
                        AudioBroadcastConstants.NEW_STATE_STOPPED -> {
                            signalPresenter.refreshSignal()
                        }
                        else -> {
                            if (tooltipShown || forceAutoplay) {
                                signalPresenter.refreshSignal()
                            }
                        }
                    }
                }
            )
        }

        // Read here and passed by setupContent to handlePlayerStateSession.
        fromDeeplink = intent.getBooleanExtra(ARG_FROM_DEEPLINK, false)

        // The autoplay, rating and tooltip observers are registered only once the ad flow ends. A
        // dismissed ad passes false, so no rating prompt follows the ad; a failed ad, a missing ad
        // or no interstitial request passes true.
        val showInterstitial = intent.getBooleanExtra(ARG_SHOW_INTERSTITIAL, false)
        if (showInterstitial) {
            val interstitial = (application as? EuropaFmApplication)?.interstitialAd
            if (interstitial != null) {
                interstitial.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Timber.d("Interstitial Advertising - dismissed full screen content")
                        observeAutoplayRatingTooltip(false)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Timber.d(adError.message)
                        observeAutoplayRatingTooltip(true)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Clearing the application's reference keeps the same ad from being shown
                        // again.
                        Timber.d("Interstitial Advertising - showed full screen content")
                        (application as? EuropaFmApplication)?.interstitialAd = null
                    }
                }
                interstitial.show(this)

            } else {
                observeAutoplayRatingTooltip(true)
            }
        } else {
            observeAutoplayRatingTooltip(true)
        }

        if (intent?.getStringExtra(ARG_PROGRAMS_TAB_HARDCODED) != null) {}

        // The result code is forwarded to onStationSelectorResult.
        stationSelectorResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onStationSelectorResult(this, it.resultCode)
            }
    }

    /**
     * Creates the wrapper on first use and returns the same instance afterwards.
     */
    private fun getLifecycleOwnerWrapper(): LifecycleOwnerWrapper {
        if (lifecycleOwnerWrapper == null) {
            lifecycleOwnerWrapper = LifecycleOwnerWrapper(this)
        }
        return lifecycleOwnerWrapper!!
    }

    /**
     * Called once from onCreate through one of three branches. It registers two observers. The
     * first reacts to signal visibility: when playback was requested and the signal is visible,
     * autoplay is forced or a tooltip was shown, it selects the emitted channel and requests the
     * live signal; otherwise it plays the live channel. The second reacts to the tooltip close
     * events, which start home tooltips or check for a rating prompt.
     */
    private fun observeAutoplayRatingTooltip(showRating: Boolean) {
        signalPresenter.signalVisibleLiveData.observe(this@MainActivity, { data ->
            if ((data.first == true || forceAutoplay || tooltipShown) && audioServiceManager.playRequested
                    .value == true
            ) {
                data.second?.let {
                    audioServiceManager.setSelectedChannel(it, onFinishCallback = {
                        audioServiceManager.apply {
                            autoPlayEnabled = data.first == true
                            val state = audioSourceEvent.value?.peekContent()?.first
                            // The fifth argument is false whenever a source state exists that is
                            // neither stopped nor closed, so existing playback is left as is. With
                            // no state, or a stopped or closed one, it follows signal visibility;
                            // for example, null with data.first true gives true.
                            requestLiveSignal(
                                AudioServiceManager.LiveSignalChannel.LIVE,
                                this@MainActivity,
                                forceAutoplay,
                                false,
                                if (state != null && state != AudioBroadcastConstants.NEW_STATE_STOPPED &&
                                    state != AudioBroadcastConstants.NEW_STATE_CLOSED
                                ) false else data.first == true,
                                tooltipShown,
                                null
                            )
                        }
                    }).also { tooltipShown = false }
                }
            } else {
                // audioStartPending is consumed here once, then cleared.
                audioServiceManager.playLiveChannel(isCalledFromStart = audioStartPending)
                audioStartPending = false
            }
        })

        // Each close event is handled once. An unseen HOME_TOOLTIPS entry starts the tooltip
        // runnable on the UI thread. An already seen entry, with showRating true and no tooltip
        // tour running, passes the initial rating times and the RATING_PUBLISHED_PREF flag (false
        // when unset) to the rating presenter.
        tooltipPresenter.closeAllLiveData.observe(this@MainActivity, { tooltipOrRate ->
            tooltipOrRate.getContentIfNotHandled()?.let {
                if (!it.hasBeenShown) {
                    if (it.tooltipScreen == TooltipScreenEnum.HOME_TOOLTIPS) {
                        runOnUiThread(
                            TooltipRunnable(
                                this@MainActivity,
                                it
                            )
                        )
                    }
                } else if (showRating) {
                    if (!tooltipManager.isStarted) {
                        ratingPresenter.updateRatingDismissed(
                            this.getInitRatingMillis(),
                            this.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                                .getBoolean("RATING_PUBLISHED_PREF", false),
                            this.getInitRatingMillisBoxed()
                        )
                    }
                }
            }
        })
    }

    private fun onStationSelectorResult(activity: MainActivity, resultCode: Int) {
    }

    /**
     * Acts only when both the audio URL and the audio type extras are present; the type's value is
     * otherwise unused. Earlier observers are removed first, so repeated deep links through
     * onNewIntent do not stack handlers. If the first loaded audio is active, the list plays at
     * once tagged DEEPLINK. Otherwise a connection error dialog is shown, and accepting it turns
     * the signal off, clears the player state and plays the list anyway.
     */
    private fun checkAudioUrl(intent: Intent?) {
        intent?.getStringExtra(ARG_AUDIO_URL)?.let { audio ->
            intent?.getStringExtra(ARG_AUDIO_TYPE)?.let {
                // Play the audio requested by a deep link
                mainPresenter.loadBaseAudioByPlayerUrl(audio)
                mainPresenter.getAudiosLiveData().removeObservers(this)
                mainPresenter.getAudiosLiveData().observe(this) {
                    if (audioServiceManager.isAudioActive(
                            audioVO = it.first()
                        ) == true
                    ) {
                        audioStartPending = true
                        audioServiceManager.playAudioList(
                            audioList = it,
                            audioSources = listOf(SelectedAudioSourceEnum.DEEPLINK),
                            context = this
                        )
                    } else {
                        showConnectionErrorDialogWithAccept(
                            {
                                signalPresenter.setSignalOn(false)
                                audioServiceManager.playerState = null
                                audioStartPending = true
                                audioServiceManager.playAudioList(
                                    audioList = it,
                                    audioSources = listOf(SelectedAudioSourceEnum.DEEPLINK),
                                    context = this
                                )
                            },
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Acts only when the tab name matches the programs or podcast pattern; programs is checked
     * first, so a name matching both opens TYPE_PROGRAMS. With forcePlayer false the tab is
     * selected immediately. With forcePlayer true the bar selection waits for the callback
     * registered through setListener.
     */
    fun openTabFromDeeplink(intent: Intent?, forcePlayer: Boolean) {
        intent?.getStringExtra(ARG_PROGRAMS_TAB_HARDCODED)?.let { tabName ->
            binding.apply {
                if (DeeplinkService.programsRegex.matches(tabName) || DeeplinkService.podcastRegex.matches(
                        tabName
                    )
                ) {
                    val odtte = if (DeeplinkService.programsRegex.matches(tabName)) {
                        OnDemandTabTypeEnum.TYPE_PROGRAMS
                    } else {
                        OnDemandTabTypeEnum.TYPE_PODCAST
                    }
                    if (!forcePlayer) {
                        selectOnDemandTab()
                        onDemandFragment.selectTab(odtte)
                    }
                    showFragment(
                        onDemandFragment,
                        odtte
                    )
                    onDemandFragment.setListener {
                        if (forcePlayer) selectOnDemandTab()
                        onDemandFragment.selectTab(odtte)
                    }
                }
            }
        }
    }

    /**
     * navigationEnabled is set before navigateTo so that the navigation observer accepts the
     * ON_DEMAND event.
     */
    private fun selectOnDemandTab() {
        selectedMenuItemId = R.id.menu_on_demand
        binding.bottomNavigationViewMainMenu.selectedItemId = selectedMenuItemId
        navigationEnabled = true
        mainPresenter.navigateTo(MainPresenterImpl.MenuNavigationDestination.ON_DEMAND)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startListening in onStart.
        autoConnectionDetector?.stopListening()
    }

    override fun onResume() {
        super.onResume()
        // If the async inflater has not delivered a binding yet, one is inflated synchronously so
        // the code below can use it.
        if (!::binding.isInitialized) {
            binding =
                ActivityMainBinding.inflate(this.layoutInflater)
        }

        // Registered on every resume and removed in onPause, so only one observer exists while
        // resumed.
        audioServiceManager.expandLiveData.observe(this@MainActivity, {
            // Disabled only while the player is not expanded and the home tab is selected
            onBackPressed.isEnabled =
                it.peekContent() && audioPlayerSheet != null || audioPlayerSheet == null ||
                    binding.bottomNavigationViewMainMenu.selectedItemId != R.id.menu_home

            // When the player collapses, tracking is re-enabled on the fragment whose tag matches
            // the activity's currentFragment. Inside the lastOrNull lambda, the name still refers
            // to the field, because the local of the same name is not yet in scope.
            it.getContentIfNotHandled()?.let { playerExpanded ->
                if (!playerExpanded) {
                    val currentFragments = supportFragmentManager.fragments
                    val currentFragment = currentFragments.lastOrNull {
                        it.tag == currentFragment?.tag
                    }
                    if (currentFragment is MainTrackeableFragment) {
                        currentFragment.setTrackingEnabled(true)
                    }
                }
            }
        })

        with(binding) {
            // The saved tab is re-applied unless it is schedule or the bar already shows it.
            if (selectedMenuItemId != R.id.menu_schedule && bottomNavigationViewMainMenu.selectedItemId != selectedMenuItemId) {
                bottomNavigationViewMainMenu.selectedItemId = selectedMenuItemId
            }
            // When connected, the settings popup is closed and the signal state updated. A refresh
            // is forced when playback has never been requested or menuNeedsRefresh is set.
            if (isConnected) {
                popupWindow?.dismiss()
                signalPresenter.updateSignalState(
                    false,
                    audioServiceManager.playRequested.value == null ||
                        menuNeedsRefresh
                )
                menuNeedsRefresh = false
            }
        }
        // The home path is tracked on every resume once any fragment has been shown, whatever that
        // fragment is.
        if (currentFragment != null) {
            Timber.i("loadAdRequest onResume MainActivity")
            trackScreen("/home/")
        }
    }

    override fun onPause() {
        super.onPause()
        audioServiceManager.expandLiveData.removeObservers(this@MainActivity)
    }

    /**
     * Does nothing when no fragment is current. The old fragment is hidden and capped at STARTED,
     * and the new one is shown and allowed to reach RESUMED, so only the visible fragment is
     * resumed. Transaction errors are logged.
     */
    fun replaceFragment(fragment: Fragment) {
        try {
            currentFragment?.let {
                supportFragmentManager.beginTransaction().apply {
                    hide(it)
                    setMaxLifecycle(it, Lifecycle.State.STARTED)
                    show(fragment)
                    setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                    commit()
                }
            }
        } catch (e: Exception) {
            logErrorWithOptionalMessage(e)
        }
    }

    /**
     * Does nothing without a binding. The work is posted to the container and skipped if the
     * fragment is already current. The player sheet is ignored when looking for the current
     * fragment by tag. If the current fragment is not found, the switch goes through
     * replaceFragment; otherwise the current one is detached and the new one added or re-attached.
     */
    fun showFragment(
        fragment: Fragment,
        odtte: OnDemandTabTypeEnum? = null
    ) {
        if (::binding.isInitialized) {
            binding.container.post {
                if (currentFragment == fragment) return@post
                with(supportFragmentManager) {
                    val fragments = fragments.filter {
                        it !is AudioPlayerSheetDialogFragment
                    }
                    val foundFragment = currentFragment?.let {
                        fragments.find { fragment ->
                            fragment.tag == it.tag
                        }
                    }
                    if (currentFragment != null && foundFragment == null) {
                        replaceFragment(fragment)
                    } else {
                        beginTransaction().apply {
                            currentFragment?.let {
                                detach(it)
                            }
                            // The tag is the class string, e.g. "class
                            // com.dorroria.europafmradio.ui.main.home.HomeFragment". The same
                            // instance is therefore re-attached rather than added twice.
                            if (supportFragmentManager.findFragmentByTag(fragment::class.java.toString()) == null) {
                                add(R.id.container, fragment, fragment::class.java.toString())
                            } else {
                                attach(fragment)
                            }
                            commit()
                        }
                    }
                }
                currentFragment = fragment
                // Back is disabled on home, on news, or whenever a player sheet exists. For
                // example, schedule with no sheet enables it.
                onBackPressed.isEnabled = !(currentFragment is HomeFragment ||
                    currentFragment is NewsFragment || audioPlayerSheet != null)
            }
        }
    }

    /**
     * Tracking is dropped unless a player sheet with its bottom player fragment exists. The path is
     * the section the bottom player's next ad request names (its content URL).
     */
    private fun trackScreen(path: String) {
        audioPlayerSheet?.let {
            if (it.hasBottomPlayerFragment) {
                it.bottomPlayerFragment?.arguments?.putString("ARG_CONTENT_URL", path)
            }
        }
    }

    /**
     * selectedMenuItemId is stored only after the navigation LiveData has emitted at least once.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mainPresenter.getNavigationLiveData().value?.let {
            outState.putInt(SELECTED_INDEX_INSTANCE, selectedMenuItemId)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Repeats setupContent's handling of the custom tab, forced autoplay and deep-link audio, then
     * opens a requested on-demand tab at once. The activity's intent property is not replaced, so
     * later reads of intent still see the original launch extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra(ARG_CHROME_URL)?.let {
            openCustomTab(it, "")
            intent?.removeExtra(ARG_CHROME_URL)
        }

        forceAutoplay = intent?.getBooleanExtra(
            ARG_FORCE_AUTOPLAY,
            false
        ) ?: false
        if (forceAutoplay) {
            signalPresenter.refreshSignal()
        }

        checkAudioUrl(intent)
        openTabFromDeeplink(intent, false)
    }

    override fun onStart() {
        super.onStart()
        // Listening starts on each start and stops only in onDestroy.
        autoConnectionDetector?.startListening()
    }
}
