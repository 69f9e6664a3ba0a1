/*
 * Handles location-update broadcasts. It either forwards the intent by reflection to an HMS helper
 * or, on GMS, reads the newest fix, compares it with the coordinates saved in CorePreferenceUtils
 * and writes the new ones back. The saved latitude and longitude are shared with
 * InAppLocationService, which reads and writes the same preferences.
 */
package com.oblazo.android.inapp.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location

import com.google.android.gms.location.LocationResult
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils

import java.lang.reflect.InvocationTargetException

class InAppLocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val log = Log(TAG, context)

        // All four conditions must hold, so a broadcast with another action, or one arriving
        // before an app key and device id exist, is ignored.
        if (intent != null && CoreValidations.isValidated(CorePreferenceUtils.getAppKey(context)) && CorePreferenceUtils.getDeviceId(
                context
            ) != null && ACTION_LOCATION_UPDATE == intent.action
        ) {
            // The Harmony flag alone picks the branch, so the GMS path never runs while it is set.
            if (CorePreferenceUtils.getHarmonyEnabled(context)) {
                // HMS Services
                try {
                    val hmsServiceUtils =
                        Utils.isImplementedClass("com.oblazo.android.hms.utils.HMSServiceUtils")
                    if (hmsServiceUtils != null) {
                        // Boolean::class.java is the primitive boolean type, so only a
                        // locationHarmony(Context, Intent, boolean) declaration matches.
                        val method = hmsServiceUtils.getDeclaredMethod(
                            "locationHarmony",
                            Context::class.java,
                            Intent::class.java,
                            Boolean::class.java
                        )
                        method.invoke(hmsServiceUtils, context, intent, true)
                    } else {
                        log.e("HMS is not implemented correctly: hmsServiceUtils is not found")
                            .writeLog()
                    }
                } catch (e: NoSuchMethodException) {
                    // Reflection failures are only printed and the broadcast is then dropped.
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            } else {
                // GMS Services
                val result: LocationResult? = LocationResult.extractResult(intent)
                if (result != null) {
                    var locationDistance = CorePreferenceUtils.getLocationDistance(context)
                    // A stored distance of 0 means unset and falls back to 100 metres.
                    if (locationDistance == 0) {
                        locationDistance = 100
                    }

                    // Saved coordinates are persisted as Float, so this reference point carries
                    // only float precision.
                    val lastLocationSaved = Location("")
                    lastLocationSaved.latitude =
                        CorePreferenceUtils.getLocationLatitude(context).toDouble()
                    lastLocationSaved.longitude =
                        CorePreferenceUtils.getLocationLongitude(context).toDouble()

                    val lastLocation = result.lastLocation
                    if (lastLocation != null) {
                        // Metres between the new fix and the saved one; for example, 80 against
                        // the default 100 only logs that the change is not significant.
                        val distanceTo: Float = lastLocation.distanceTo(lastLocationSaved)
                        log.d(
                            if (distanceTo >= locationDistance)
                                "Latitude: " + lastLocation.latitude + " Longitude: " + lastLocation.longitude
                            else
                                "Location change is not significant"
                        ).writeLog()

                        // The new coordinates are saved whether or not the threshold was reached.
                        CorePreferenceUtils.setLocationLatitude(
                            context,
                            lastLocation.latitude.toFloat()
                        )
                        CorePreferenceUtils.setLocationLongitude(
                            context,
                            lastLocation.longitude.toFloat()
                        )
                    }

                }
            }
        }
    }

    companion object {
        private const val TAG = "InAppLocationReceiver"
        /**
         * Intents must carry exactly this action to be processed here.
         */
        const val ACTION_LOCATION_UPDATE = "InAppLocationReceiver.Action.LOCATION_UPDATE"

    }

}
