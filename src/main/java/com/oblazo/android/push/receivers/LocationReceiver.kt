package com.oblazo.android.push.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oblazo.android.push.services.LocationService

/**
 * Receives the fused location updates that ServiceUtils.registerLocationService asks for and runs
 * LocationService's work on them, extras and all, which posts the location event.
 */
class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ACTION_LOCATION_UPDATE) return
        // From Android 8 on, a receiver of an app in the background may not start a service, so
        // the service's work (a distance check and a post on the SDK's executor) runs here.
        LocationWork(context).onHandleIntent(Intent(intent).setAction(LocationService.ACTION_LOCATION_UPDATE))
    }

    /** LocationService's work on the app's context, without starting the service. */
    private class LocationWork(context: Context) : LocationService() {
        init {
            attachBaseContext(context.applicationContext)
        }
    }

    companion object {
        const val ACTION_LOCATION_UPDATE = "LocationReceiver.Action.LOCATION_UPDATE"
    }
}
