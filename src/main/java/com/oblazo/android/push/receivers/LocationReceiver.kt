package com.oblazo.android.push.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oblazo.android.push.services.LocationService

/**
 * Receives the fused location updates that ServiceUtils.registerLocationService asks for and hands
 * them, extras and all, to LocationService, which posts the location event.
 */
class LocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ACTION_LOCATION_UPDATE) return
        context.startService(
            Intent(intent).setClass(context, LocationService::class.java).setAction(LocationService.ACTION_LOCATION_UPDATE)
        )
    }

    companion object {
        const val ACTION_LOCATION_UPDATE = "LocationReceiver.Action.LOCATION_UPDATE"
    }
}
