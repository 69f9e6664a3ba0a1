/*
 * Handles Wi-Fi scan broadcasts. On each broadcast it fetches the WifiManager from the application
 * context and reads the EXTRA_RESULTS_UPDATED flag to pick the success or failure branch.
 */
package com.oblazo.android.push.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

/**
 * Class WifiReceiver
 *
 * BroadcastReceiver class to handle WIFI scan results
 *
 */
class WifiReceiver : BroadcastReceiver() {

    private var wifiManager : WifiManager? = null

    private fun scanSuccess() {
        wifiManager?.scanResults
    }

    private fun scanFailure() {
        wifiManager?.scanResults
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A null intent gives null and a missing extra gives false, so both fall through to
        // scanFailure.
        val success = intent?.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false) ?: null
        if (intent != null && success != null && success) {
            scanSuccess()
        } else {
            scanFailure()
        }
    }
}
