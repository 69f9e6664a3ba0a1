/*
 * Starts the in-app module's background work: location updates, permission requests and statistics
 * delivery. registerServices checks the configuration and the fine-location permission. With the
 * permission it calls registerLocationService; without it, from an Activity, it asks for whichever
 * permissions the configuration allows. registerLocationService picks either the fused location
 * provider or a reflective call into an HMS class. registerInAppStatistics copies extras from an
 * incoming intent into a service intent for StatisticInAppService.
 */
package com.oblazo.android.inapp.Utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.InAppConfiguration
import com.oblazo.android.inapp.receivers.InAppLocationReceiver
import com.oblazo.android.inapp.services.StatisticInAppService

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

/**
 * The ServiceUtils is responsible of launch services, sends track events and more.
 */
object ServiceUtils {
    private const val TAG = "[IND]InAppServiceUtils"

    /**
     * Register services.
     *
     * @param context       the context
     * @param configuration information from setup preferences
     */
    fun registerServices(context: Context, configuration: InAppConfiguration) {
        // Nothing is registered or requested when location is disabled in the configuration.
        if (configuration.locationEnabled) {
            if (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                registerLocationService(context)
            } else {

                // Permissions can only be requested from an Activity, so any other context gets
                // neither a request nor location updates on this call.
                if (context is Activity) {
                    val permissions = ArrayList<String>()
                    if (configuration.autoRequestPermissionLocation){
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    if(configuration.autoRequestPermissionTelephony){
                        // CALL_PHONE is only requested here, that is, only when fine location has
                        // not been granted yet.
                        permissions.add(Manifest.permission.CALL_PHONE)
                    }
                    // No dialog is shown when neither auto-request flag is set; 50001 is the
                    // request code the Activity's permission result callback receives.
                    if(permissions.size>0){
                        ActivityCompat.requestPermissions(
                                context, permissions.toTypedArray(), 50001
                        )
                    }
                }
            }
        }
    }

    /**
     * Is google services enabled boolean.
     *
     * @param context the context
     * @return the boolean
     */
    fun isGoogleServicesEnabled(context: Context?): Boolean {
        try {
            // A null context, or any status other than SUCCESS, gives false.
            if ((context != null) && (GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)) {
                return true
            }
        } catch (exception: Exception) {
            // Any failure of the availability check is printed and treated as unavailable.
            exception.printStackTrace()
        }
        return false
    }

    fun registerInAppStatistics(context: Context, intent: Intent) {
        val service = Intent(context, StatisticInAppService::class.java)
        // Missing ID and version extras are forwarded as 0, while the action is only copied when
        // present, so the service can tell it was absent.
        service.putExtra("StatisticInAppService.EXTRA_INAPP_ID", intent.getIntExtra("StatisticInAppService.EXTRA_INAPP_ID", 0))
        if (intent.hasExtra("StatisticInAppService.EXTRA_ACTION")) {
            service.putExtra("StatisticInAppService.EXTRA_ACTION", intent.getStringExtra("StatisticInAppService.EXTRA_ACTION"))
        }
        service.putExtra("StatisticInAppService.EXTRA_INTENT_VERSION", intent.getIntExtra("StatisticInAppService.EXTRA_INTENT_VERSION", 0))
        service.putExtra("com.oblazo.android.EXTRA_INAPP", intent.getStringExtra("com.oblazo.android.EXTRA_INAPP"))
        context.startService(service)
    }

    @SuppressLint
    /**
     * Register location service.
     *
     * @param context the context
     */
    fun registerLocationService(context: Context?) {
        val log = Log(TAG, context)

        val minutes = CorePreferenceUtils.getLocationUpdateMinutes(context)
        // Converts minutes to milliseconds as a Long, for example 15 minutes gives 900000.
        val intervalTime = minutes * 60000L
        // The fused provider is used when Play services is available, and also whenever Harmony is
        // disabled even without Play services; only Harmony enabled with no Play services reaches
        // the HMS branch.
        if (isGoogleServicesEnabled(context) || !CorePreferenceUtils.getHarmonyEnabled(context)) {
            // With a null context the client is null and the request is skipped without error.
            val fusedLocationProviderClient = if (context != null) {
                LocationServices.getFusedLocationProviderClient(context)
            } else {
                null
            }
            //Request
            val mLocationRequest = LocationRequest()
            mLocationRequest.interval = intervalTime
            mLocationRequest.fastestInterval = intervalTime
            // Interval, fastest interval and max wait are all equal, so updates arrive at about
            // one per interval.
            mLocationRequest.maxWaitTime = intervalTime
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            //initialize location broadcast receiver
            val intent = Intent(context, InAppLocationReceiver::class.java)
            intent.action = "InAppLocationReceiver.Action.LOCATION_UPDATE"
            // Fixed request code 50012 with FLAG_UPDATE_CURRENT makes repeated registration reuse
            // the same PendingIntent; from Android 12 a mutability flag is required, and
            // FLAG_MUTABLE lets the system add location results to the intent.
            val pendingIntent = PendingIntent.getBroadcast(
                    context, 50012, intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
            )
            fusedLocationProviderClient?.requestLocationUpdates(mLocationRequest, pendingIntent)
        } else {
            try {
                // Delegate to the HMS module through reflection when it is present
                val hmsServiceUtilsClass = Utils.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils")
                if (hmsServiceUtilsClass != null) {
                    val method = hmsServiceUtilsClass.getDeclaredMethod("registerLocationHarmonyService", Context::class.java)
                    // The target method takes a single Context, and the class object is passed as
                    // the receiver.
                    method.invoke(hmsServiceUtilsClass, context)
                } else {
                    log.e("HMS is not implemented correctly: hmsServiceUtils is not found").writeLog()
                }
            } catch (e: NoSuchMethodException) {
                // Reflection failures are only printed; there is no fallback to the fused
                // provider.
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
        // This line runs on every path, including when registration was skipped or failed.
        log.d("LocationService registered to " + intervalTime / 60000L + " minutes").writeLog()
    }
}
