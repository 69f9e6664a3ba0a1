/*
 * Fetches the device location once, hands it to onLocationObtained and caches it for later
 * requests. requestLocation first asks the fused provider for its last known fix. If that fix is
 * null, it registers this object as a LocationManager listener on GPS or network until the first
 * update arrives. As a lifecycle observer, it cancels listener updates on pause, retries a
 * still-pending request on resume when permissions are granted, and drops its context on destroy.
 */
package com.dorroria.shared.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class CustomLocationManager(
    ctx: Context?,
    private val lifecycle: Lifecycle?,
    private val onLocationObtained: (Location) -> Unit
) : LocationListener, DefaultLifecycleObserver, KoinComponent {

    var context: Context? = ctx

    /**
     * The cached fix. A later requestLocation(false) returns it synchronously without querying any
     * provider.
     */
    private var lastLocation: Location? = null
    /**
     * Set when a request starts and cleared only when a fix arrives. If the context is null, the
     * fused task fails or no provider is enabled, it stays set, so onResume retries.
     */
    private var waitingForLocation = false
    private val hmsServices: HMSServices by inject()

    companion object {
        private const val MIN_TIME_BETWEEN_UPDATES: Long = 0
        // Updates need no minimum interval, but the device must move 1000 metres between fixes.
        private const val MIN_DISTANCE_BETWEEN_UPDATES = 1000f
    }

    init{
        // With a null lifecycle there is no pause, resume or destroy handling.
        lifecycle?.addObserver(this)
    }

    fun requestLocation(invalidateLocation: Boolean){
        Timber.d("Start requestLocation")
        if(lastLocation != null && !invalidateLocation) {
            onLocationObtained(lastLocation!!)
        }else {
            waitingForLocation = true
            context?.let { context ->
                hmsServices.initialize(context)

                LocationServices.getFusedLocationProviderClient(context).lastLocation
                    .addOnSuccessListener { location ->
                        Timber.d("LastLocation - latitude:${location?.latitude} - longitude:${location?.longitude}")
                        if (location != null) {
                            lastLocation = location
                            waitingForLocation = false
                            onLocationObtained(location)
                        } else {
                            // When the last fix is null, this falls back to live updates and
                            // prefers GPS over network. If neither is enabled, nothing is
                            // requested and waitingForLocation stays true.
                            this@CustomLocationManager.context?.getSystemService(Context.LOCATION_SERVICE)?.let {
                                    locationManager ->
                                if (locationManager is LocationManager) {
                                    if (
                                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                    ){
                                        locationManager.requestLocationUpdates(
                                            LocationManager.GPS_PROVIDER,
                                            MIN_TIME_BETWEEN_UPDATES,
                                            MIN_DISTANCE_BETWEEN_UPDATES,
                                            this)
                                    } else if (
                                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                    ) {
                                        locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER,
                                            MIN_TIME_BETWEEN_UPDATES,
                                            MIN_DISTANCE_BETWEEN_UPDATES,
                                            this)
                                    }
                                }
                            }
                        }
                    }
            }
        }
    }

    fun stopLocationUpdates(){
        Timber.d("Stop requestLocation")
        // Only removes this listener; a fused last-location task that is still running is not
        // cancelled.
        context?.let { context ->
            val locationManager: LocationManager? =
                context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            locationManager?.removeUpdates(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // onPause removed any pending updates, so a request that is still waiting is restarted
        // here.
        if(waitingForLocation && hasLocationPermission()) {
            requestLocation(false)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        stopLocationUpdates()
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        stopLocationUpdates()
        // After this, hasLocationPermission returns false, showSnackbar and its action do nothing,
        // and requestLocation can only return a cached fix.
        context = null
    }

    fun hasLocationPermission(): Boolean {
        // Both coarse and fine permission must be granted, and a null context gives false.
        context?.let { context ->
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    override fun onLocationChanged(location: Location) {
        Timber.d("LastLocation - latitude:${location.latitude} - longitude:${location.longitude}")
        lastLocation = location
        onLocationObtained(location)
        waitingForLocation = false
        // Updates are removed right after the callback, so the listener path serves one fix per
        // request.
        stopLocationUpdates()
    }

    fun showSnackbar(
        view: ViewGroup,
        snackBarMessage: String,
        actionMessage: String
    ) {
        // Does nothing once the context is cleared. The action reads the context again when it is
        // tapped.
        context?.let { context ->
            val snackbar = Snackbar.make(
                view,
                snackBarMessage,
                Snackbar.LENGTH_LONG
            ).setAction(actionMessage) {
                // open the app's settings so the permission can be granted
                this@CustomLocationManager.context?.let { currentContext ->
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", currentContext.packageName, null)
                    )
                    // The context may not be an Activity, and starting an activity from outside an
                    // Activity context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    currentContext.startActivity(intent)
                }
            }
            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.White
                )
            )
            snackbar.show()
        }
    }
}
