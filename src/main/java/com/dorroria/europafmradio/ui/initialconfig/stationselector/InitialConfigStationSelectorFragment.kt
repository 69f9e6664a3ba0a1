/*
 * Runs the station-choice step of first-time setup: the user picks a station from a list, or the
 * app finds nearby stations from the device location. The activity-scoped presenter's
 * stationSelectionState starts the flow. A true value resets the selection, and any other value
 * starts the permission check. That check leads to the system request or a snackbar, and then to a
 * location fix. The fix runs a nearby search, whose LiveData results fill the selector. When the
 * loading-state LiveData emits a station, the presenter records it and moves on to the audio step.
 * Every view access goes through the nullable binding, so callbacks that arrive after the view is
 * destroyed do nothing.
 */
package com.dorroria.europafmradio.ui.initialconfig.stationselector

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.R
import com.dorroria.europafmradio.databinding.FragmentInitialStationSelectionConfigBinding
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenter
import com.dorroria.europafmradio.ui.customview.selectstationview.SelectStationPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenter
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl
import com.dorroria.europafmradio.ui.initialconfig.InitialConfigPresenterImpl.InitialConfigNavigationEnum.STARTUP_AUDIO_CONFIG
import com.dorroria.shared.extension.setActionBarTitle
import com.dorroria.shared.utils.CustomLocationManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InitialConfigStationSelectorFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Takes the fragment explicitly because it lives in the companion, and does nothing while
         * the binding is null. When true, it hides the selector and title and shows the searching
         * indicator and a cancel button that opens the loading-coordinates popup. When false, it
         * reverses those changes.
         */
        fun setLoadingState(
            fragment: InitialConfigStationSelectorFragment,
            isLoading: Boolean
        ) {
            fragment.binding?.let {
                val titleText = it.titleText
                val searchingButton = it.searchingButton
                val stationSelector = it.stationSelector
                val cancelButton = it.cancelButton
                if (isLoading) {
                    stationSelector.visibility = View.GONE
                    searchingButton.visibility = View.VISIBLE
                    titleText.visibility = View.GONE
                    cancelButton.visibility = View.VISIBLE
                    cancelButton.setOnClickListener(
                        InitialConfigPopupClickListener(
                            fragment,
                            InitialConfigPopupConfig.LOADING_COORDS
                        )
                    )
                    fragment.selectStationPresenter.setLoading(false)
                } else {
                    searchingButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    // Clearing the listener means a hidden cancel button keeps no popup action
                    // from an earlier loading phase.
                    cancelButton.setOnClickListener(null)
                    stationSelector.visibility = View.VISIBLE
                    titleText.visibility = View.VISIBLE
                    fragment.selectStationPresenter.setLoading(true)
                }
            }
        }
    }

    /**
     * Activity-scoped, so the other setup fragments see the same navigation and selection state;
     * the station presenter on the next line lives only as long as this fragment.
     */
    internal val initialConfigPresenter: InitialConfigPresenter by activityViewModel<InitialConfigPresenterImpl>()
    val selectStationPresenter: SelectStationPresenter by viewModel<SelectStationPresenterImpl>()
    /**
     * Lazy, so the context and lifecycle are read on first use, which happens after the view
     * exists. Each location fix finishes setup, shows the searching text and searches around the
     * fix's coordinates.
     */
    private val customLocationManager: CustomLocationManager by lazy {
        CustomLocationManager(context, lifecycle) { location ->
            initialConfigPresenter.finishInitialConfig()
            setSearchingState(true)
            selectStationPresenter.searchNearby(location.latitude, location.longitude, true)
        }
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; null at any other time.
     */
    var binding: FragmentInitialStationSelectionConfigBinding? = null
    var popupWindow: PopupWindow? = null
    var popupShowing = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. Either granted permission is enough; if both are
     * denied, setup skips straight to the audio step.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            when {
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    result[Manifest.permission.ACCESS_COARSE_LOCATION] == true ->
                    seekStationByLocation()
                else -> initialConfigPresenter.navigateTo(STARTUP_AUDIO_CONFIG)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before root is returned, so onViewCreated can already use it.
        return FragmentInitialStationSelectionConfigBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setActionBarTitle(getString(R.string.choose_station_message))
        binding?.closeButton?.setOnClickListener(
            InitialConfigPopupClickListener(
                this,
                InitialConfigPopupConfig.EXIT
            )
        )

        // Nearby results narrow the list already shown instead of replacing it.
        selectStationPresenter.getNearbyStations().observe(viewLifecycleOwner) {
            binding?.stationSelector?.filterStations(it)
        }

        // Arrival of the full list ends the loading state; a null list is shown as empty.
        selectStationPresenter.getStations().observe(viewLifecycleOwner) { stations ->
            setLoadingState(this, false)
            binding?.stationSelector?.apply {
                initializeData(selectStationPresenter, stations.orEmpty())
            }
        }

        // Null emissions are ignored. A station is first passed to selectStation, and navigation
        // runs only in its completion callback.
        selectStationPresenter.getLoadingState().observe(viewLifecycleOwner) { station ->
            initialConfigPresenter.selectStation(station ?: return@observe) {
                initialConfigPresenter.navigateTo(STARTUP_AUDIO_CONFIG)
            }
        }

        // Each emission replaces the select-later click listener, so "later" keeps the latest
        // default station (the one found, or the first one when none is) and goes on to the
        // audio step.
        selectStationPresenter.getSelectedStation().observe(viewLifecycleOwner) { station ->
            binding?.let {
                it.selectLaterButton.setOnClickListener(ActionClickListener(it, 0, this, station ?: return@observe))
            }
        }

        selectStationPresenter.getErrorState().observe(viewLifecycleOwner) { station ->
            binding?.let {
                // Error emissions install the same select-later listener, so the button still
                // works with the station the error state carries.
                it.selectLaterButton.setOnClickListener(ActionClickListener(it, 0, this, station ?: return@observe))
            }
        }

        // A true value stops location updates, clears the selection and restores the prompt text.
        // False and null both start the permission check.
        initialConfigPresenter.stationSelectionState.observe(viewLifecycleOwner) { state ->
            if (state == true) {
                customLocationManager.stopLocationUpdates()
                selectStationPresenter.clearSelection()
                setSearchingState(false)
            } else {
                checkLocationPermission()
            }
        }
        // The listener removes itself after the first layout pass, so reset runs once per view
        // creation and not on every later layout.
        this.view?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    initialConfigPresenter.reset()
                    this@InitialConfigStationSelectorFragment.view?.viewTreeObserver
                        ?.removeOnGlobalLayoutListener(this)
                }
            })
    }

    /**
     * Has three outcomes: with permission it searches by location; when a rationale is due it
     * shows the snackbar; otherwise it asks for coarse and fine location together.
     */
    private fun checkLocationPermission() {
        when {
            !customLocationManager.hasLocationPermission() -> {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    showLocationPermissionSnackbar()
                } else {
                    locationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }
            }
            else -> seekStationByLocation()
        }
    }

    /**
     * The permission is checked again here because the launcher result can also lead here. The
     * loading UI is set inside the requestPermissions callback, while the location request is
     * issued right away without waiting for it.
     */
    private fun seekStationByLocation() {
        when {
            customLocationManager.hasLocationPermission() -> {
                initialConfigPresenter.requestPermissions {
                    setLoadingState(this, true)
                }
                customLocationManager.requestLocation(false)
            }
            else -> checkLocationPermission()
        }
    }

    /**
     * The title is made visible in both cases; its text and the presenter's loading flag always
     * change together.
     */
    private fun setSearchingState(searching: Boolean) {
        binding?.titleText?.visibility = View.VISIBLE
        if (searching) {
            binding?.titleText?.text = getString(R.string.initial_config_permission_accepted_loading)
            selectStationPresenter.setLoading(true)
        } else {
            binding?.titleText?.text = getString(R.string.initial_config_station_selection_message)
            selectStationPresenter.setLoading(false)
        }
    }

    /**
     * Startup audio is enabled and the options menu is rebuilt so it reflects that change. The
     * snackbar appears only while the root view exists.
     */
    private fun showLocationPermissionSnackbar() {
        initialConfigPresenter.setStartupAudioEnabled(true)
        activity?.invalidateOptionsMenu()
        binding?.root?.let {
            customLocationManager.showSnackbar(
                it,
                getString(R.string.select_station_location_permission_missing_info),
                getString(R.string.select_station_location_permission_missing_action)
            )
        }
    }
}
