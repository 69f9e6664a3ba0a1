/*
 * Hosts a screen where the user picks a radio station, either from the full list or from stations
 * near the device, and reports the outcome to the caller with setResult. Two view models drive it:
 * selectStationPresenter supplies station lists, nearby results and the chosen station, while
 * stationPresenter owns the loading state, the selected-station display, the location timer and
 * page tracking. Location requests pass through ensureLocationPermission and checkLocationAndLoad
 * into CustomLocationManager, whose callback starts a nearby search. A toolbar action opens a
 * popup anchored top-end, and the bottom player sheet decides whether back closes the screen.
 */
package com.dorroria.europafmradio.ui.stationselector

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.widget.PopupWindowCompat
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.ActivityStationSelectorBinding
import com.dorroria.europafmradio.extension.showBottomPlayer
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.europafmradio.ui.main.MainActivity
import com.dorroria.europafmradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.shared.extension.getStatusBarHeight
import com.dorroria.shared.utils.CustomLocationManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class StationSelectorActivity : EuropaFmBaseActivity() {

    companion object {

        /**
         * Held in the companion, so every instance shares it and it keeps its value after the
         * activity finishes. onCreate overwrites it from the launch intent before the
         * loading-state callback reads it.
         */
        private var updateStation = false

        /**
         * Always marks the launch as an update, so onCreate sets updateStation to true and the
         * finish path sets RESULT_OK without a station extra. fromSettings is put as an extra but
         * is not read in this class.
         */
        fun start(context: MainActivity, resultLauncher: ActivityResultLauncher<Intent>, fromSettings: Boolean) {
            val intent = Intent(context, StationSelectorActivity::class.java)
            intent.putExtra("ARG_UPDATE_STATION", true)
            intent.putExtra("ARG_FROM_SETTINGS", fromSettings)
            resultLauncher.launch(intent)
        }

        /**
         * Shows at most one popup: popupShown blocks re-entry until the popup's dismiss listener
         * clears it. Each button and the content view dismiss the popup through
         * activity.popupWindow. That field points to this popup by the time anyone clicks, because
         * it is stored right after showAtLocation.
         */
        fun showPopupMenu(activity: StationSelectorActivity, view: View) {
            if (activity.popupShown) return

            // Drops any earlier popup reference before the new one is built.
            activity.popupWindow?.dismiss()
            activity.popupWindow = null

            val inflater = activity.layoutInflater
            val popup = PopupWindow(
                inflater.inflate(R.layout.popup_map_layout, null),
                activity.resources.getDimensionPixelSize(R.dimen.popup_window_width),
                activity.resources.getDimensionPixelSize(R.dimen.popup_window_height),
                true
            )
            popup.isOutsideTouchable = true
            activity.setFinishOnTouchOutside(true)
            popup.animationStyle = android.R.style.Animation_InputMethod

            val content = popup.contentView
            content.post {
                popup.contentView
            }

            val osmButton = content.findViewById<TextView>(R.id.open_street_map)
            osmButton?.setOnClickListener {
                activity.popupWindow?.dismiss()
            }
            val gSButton = content.findViewById<TextView>(R.id.google_street_map)
            gSButton?.setOnClickListener {
                activity.popupWindow?.dismiss()
            }
            content.setOnClickListener {
                activity.popupWindow?.dismiss()
            }
            popup.setOnDismissListener {
                activity.popupShown = false
            }
            PopupWindowCompat.setWindowLayoutType(popup, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
            // Places the popup at the window's top-end corner with no horizontal offset and a
            // vertical offset from the right_margin_popup_menu dimension. The anchor view only
            // supplies the window token.
            popup.showAtLocation(view, Gravity.TOP or Gravity.END, 0, view.resources.getDimensionPixelSize(R.dimen.right_margin_popup_menu))
            activity.popupWindow = popup
            activity.popupShown = true
        }

        /**
         * Switches between two states. true hides the station list and shows the title plus an
         * action button that starts a new search through searchStations. false shows the list and
         * removes the button's listener.
         */
        fun updateVisibility(activity: StationSelectorActivity, showSelectedStation: Boolean) {
            val binding = activity.binding
            if (showSelectedStation) {
                binding.stationSelectView.visibility = View.GONE
                binding.titleView.visibility = View.VISIBLE
                with(binding.actionButton) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        activity.stationPresenter.searchStations()
                    }
                }
            } else {
                binding.stationSelectView.visibility = View.VISIBLE
                binding.titleView.visibility = View.GONE
                with(binding.actionButton) {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            }
        }
    }

    lateinit var binding: ActivityStationSelectorBinding
    private var menuActionView: View? = null
    var popupWindow: PopupWindow? = null
    var popupShown = false

    /**
     * Resolved through Koin as the implementation but exposed as the StationSelectorPresenter
     * type, which the companion helpers call into.
     */
    val stationPresenter: StationSelectorPresenter by viewModel<StationSelectorPresenterImpl>()
    private val selectStationPresenter by viewModel<SelectStationPresenterImpl>()

    /**
     * Created on first use, which happens at the first permission check. It is bound to the
     * activity lifecycle and reports each fix to onLocationObtained.
     */
    private val locationManager by lazy {
        CustomLocationManager(
            this,
            lifecycle,
            ::onLocationObtained
        )
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Finishes when there is no player sheet or switchPlayerLayout() returns false. A true
     * return means the sheet handled the back press.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (playerSheet?.switchPlayerLayout() != true) {
                finish()
            }
        }
    }

    private var playerSheet: AudioPlayerSheetDialogFragment? = null

    /**
     * Left empty; all view setup happens in onCreate.
     */
    override fun setupContent() {
    }

    /**
     * Calls markStopped before searching near the fix's latitude and longitude, with selectFirst
     * set to false.
     */
    private fun onLocationObtained(location: Location) {
        stationPresenter.markStopped()
        selectStationPresenter.searchNearby(
            location.latitude, location.longitude, selectFirst = false
        )
    }

    /**
     * Without permission, it asks the system for coarse and fine access only when neither
     * permission needs a rationale; if either does, it shows the settings snackbar instead. With
     * permission it moves on to checkLocationAndLoad, which calls back here only when permission
     * is missing, so the two never loop while permission is held.
     */
    private fun ensureLocationPermission() {
        if (!locationManager.hasLocationPermission()) {
            val shouldShowRationale1 = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            val shouldShowRationale2 = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

            if (!shouldShowRationale1 && !shouldShowRationale2) {
                requestPermissionLauncher.launch(
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                )
            } else {
                requestLocationUpdate()
            }
        } else {
            checkLocationAndLoad()
        }
    }

    private fun checkLocationAndLoad() {
        if (!locationManager.hasLocationPermission()) {
            ensureLocationPermission()
        } else {
            stationPresenter.startLocationTimer()
            locationManager.requestLocation(false)
        }
    }

    private fun requestLocationUpdate() {
        // Setting loading to true makes the loading observer stop location updates and clear the
        // selection. The options menu is then rebuilt before the snackbar appears.
        stationPresenter.setLoading(true)
        invalidateOptionsMenu()
        locationManager.showSnackbar(
            view = binding.root,
            snackBarMessage = getString(R.string.permission_request_location),
            actionMessage = getString(R.string.permission_request_settings)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this lifecycle owner, so the callback is removed when the activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Registered in onCreate because the result API requires registration before the activity
        // is started.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val aLL = results.all { it.value }
            // all() is true for an empty map, so the isNotEmpty check keeps an empty result, such
            // as a cancelled request, out of the granted branch.
            if (results.isNotEmpty() && aLL) {
                checkLocationAndLoad()
            } else {
                val coarse = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                val fine = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

                // After a denial, the snackbar appears only if permission is still missing and the
                // system would show a rationale for either permission. Otherwise nothing further
                // happens.
                if (!locationManager.hasLocationPermission() && (coarse || fine)) {
                    requestLocationUpdate()
                }
            }
        }

        // Observers registered before binding is inflated below do not fail, because LiveData only
        // delivers once the activity is started, after onCreate returns.
        selectStationPresenter.getStations().observe(this) {
            updateVisibility(this, false)
            binding.stationSelectView.initializeData(selectStationPresenter, it.orEmpty())
        }

        this.addMenuProvider(
            object : MenuProvider {
                // Re-binds the action view's click each time the menu is prepared.
                override fun onPrepareMenu(menu: Menu) {
                    menuActionView?.setOnClickListener {
                        showPopupMenu(this@StationSelectorActivity, it)
                    }
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_map, menu)
                    val map = menu.findItem(R.id.map_menu)
                    menuActionView = map.actionView?.findViewById<ImageView>(R.id.menu_web)
                    menuActionView?.setOnClickListener {
                        showPopupMenu(this@StationSelectorActivity, it)
                    }
                }

                // The toolbar up arrow goes through the back dispatcher, so backPressedCallback
                // handles it. Every item returns true, so none fall through to other handlers.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            this@StationSelectorActivity.onBackPressedDispatcher.onBackPressed()
                        }
                    }
                    return true
                }

                override fun onMenuClosed(menu: Menu) {
                }
            }
        )

        binding = ActivityStationSelectorBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setSupportActionBar(it.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Loads the color resource as a drawable and sets it as the background of a new view as
        // tall as the status bar. That view becomes the first child of contentLayout; nothing is
        // added if contentLayout is not a ViewGroup.
        ContextCompat.getDrawable(this, R.color.gradient_shadow_top)?.run {
            val group = binding.contentLayout as? ViewGroup
            if (group != null) {
                val view = View(this@StationSelectorActivity)
                view.setBackground(this)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    this@StationSelectorActivity.getStatusBarHeight()
                )
                group.addView(view, 0)
            }
        }

        // Keeps the returned sheet, which backPressedCallback and onResume read.
        playerSheet = showBottomPlayer(hasBottomNavigation = false, contentUrl = "/emisoras")

        // Missing extras or a missing key both give false.
        updateStation = intent.extras?.getBoolean("ARG_UPDATE_STATION") ?: false

        selectStationPresenter.getNearbyStations().observe(this) {
            binding.stationSelectView.filterStations(it)
        }

        // This observer and the earlier stations observer both run on each update; only the
        // earlier one changes visibility.
        selectStationPresenter.getStations().observe(this) {
            binding.stationSelectView.initializeData(selectStationPresenter, it.orEmpty())
        }

        stationPresenter.getSelectedStation().observe(this) {
            updateVisibility(this, true)
        }

        // Loading true halts location updates and clears the selection. Loading false restarts the
        // permission and location flow, so each false value delivered triggers a new location
        // attempt.
        stationPresenter.getLoading().observe(this) { isLoading ->
            if (isLoading) {
                locationManager.stopLocationUpdates()
                selectStationPresenter.clearSelection()
            } else {
                ensureLocationPermission()
            }
        }

        // Tracks the page once, after the first layout pass, then removes itself so later layouts
        // do not track again.
        window.peekDecorView().rootView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    stationPresenter.trackPage()
                    window.peekDecorView().rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )

        // Null states are skipped. In the callback passed to updateSelectedStation, the activity
        // finishes with RESULT_OK: with no data when updateStation is set, otherwise with an
        // intent that carries the station only when ARG_REQUEST_CODE equals 3456. A missing code
        // defaults to -1 and adds nothing.
        selectStationPresenter.getLoadingState().observe(this) { stationVO ->
            stationPresenter.updateSelectedStation(stationVO ?: return@observe, updateStation) {
                if (updateStation) {
                    setResult(Activity.RESULT_OK)
                } else {
                    val intent = Intent()
                    if (this@StationSelectorActivity.intent.getIntExtra("ARG_REQUEST_CODE", -1) == 3456) {
                        intent.putExtra("EXTRA_STATION_VO", stationVO)
                    }
                    setResult(Activity.RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    override fun onPause() {
        // Removes this owner's observers so that the observer added in onResume is not registered
        // twice after the next resume.
        audioServiceManager.playerStateEvent.removeObservers(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        audioServiceManager.playerStateEvent.observe(this) {
            // && binds tighter than ||, so the callback is enabled when there is no sheet, or when
            // a sheet exists and content is true. With a sheet and content false it is disabled,
            // and back goes to the dispatcher's other handlers or the default.
            backPressedCallback.isEnabled = playerSheet != null && it.content || playerSheet == null
            // Tracks the page only when getContentIfNotHandled returns false; a true or null
            // result skips tracking.
            if (false == it?.getContentIfNotHandled()) {
                stationPresenter.trackPage()
            }
        }
    }
}
