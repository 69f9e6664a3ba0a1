/*
 * Runs the same distance check as InAppLocationReceiver, but as background work. The newest fix in
 * the intent is compared with the coordinates saved in CorePreferenceUtils and replaces them only
 * when it has moved at least the configured distance. Unlike the receiver, it checks neither app
 * key nor device id, and it expects its own action string.
 */
package com.oblazo.android.inapp.services

import android.content.Context
import android.content.Intent
import android.location.Location

import androidx.core.app.JobIntentService

import com.google.android.gms.location.LocationResult
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log

/**
 * Service to handle the location
 */
class InAppLocationService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Any exception is printed and swallowed, so a bad intent just ends the work item.
        try {
            val context: Context = applicationContext
            val log = Log(TAG, context)
            if (ACTION_LOCATION_UPDATE == intent.action) {
                val result = LocationResult.extractResult(intent)
                if (result != null) {
                    var locationDistance = CorePreferenceUtils.getLocationDistance(context)
                    // 0 means no distance is configured, and 100 metres is used instead.
                    if (locationDistance == 0) {
                        locationDistance = 100
                    }
                    val lastLocationSaved = Location("")
                    lastLocationSaved.setLatitude(
                        CorePreferenceUtils.getLocationLatitude(
                            context
                        ).toDouble()
                    )
                    lastLocationSaved.setLongitude(
                        CorePreferenceUtils.getLocationLongitude(
                            context
                        ).toDouble()
                    )
                    val lastLocation = result.lastLocation
                    if (lastLocation != null) {
                        val distanceTo = lastLocation.distanceTo(lastLocationSaved)
                        // With a 100 m threshold, a fix 150 m from the saved point replaces it,
                        // while one 40 m away leaves the saved point unchanged, so later fixes
                        // keep being measured from that same point.
                        if (distanceTo >= locationDistance) {
                            log.d("Latitude: " + lastLocation.latitude + " Longitude: " + lastLocation.longitude)
                                .writeLog()
                            CorePreferenceUtils.setLocationLatitude(
                                context,
                                lastLocation.latitude.toFloat()
                            )
                            CorePreferenceUtils.setLocationLongitude(
                                context,
                                lastLocation.longitude.toFloat()
                            )
                        } else {
                            log.d("Location change is not significant")
                                .writeLog()
                        }
                    }
                }
            }

            CorePreferenceUtils.getLocationEnabled(context)

        }
        catch (e : Exception){e.printStackTrace()}
    }

    companion object {
        private const val TAG = "LocationService"
        /**
         * Differs from the receiver's action, so an intent aimed at one is ignored by the other.
         */
        const val ACTION_LOCATION_UPDATE = "LocationService.Action.LOCATION_UPDATE"

    }
}
