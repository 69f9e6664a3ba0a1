package com.devbrackets.android.exomedia.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.util.Log

/**
 * When a network becomes available, releases any held Wifi lock and acquires a new one.
 * When the network is lost, releases the lock.
 */
class WifiNetworkCallback(
    private val service: AudioService
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Any earlier lock is released before a new one is stored in service.wifiLock.
        service.releaseWifiLock()

        Log.d(AudioService.logTag, "Wifi connected - acquire WifiLock")
        try {
            val systemService = service.applicationContext.getSystemService(Context.WIFI_SERVICE)
            val wifiManager = systemService as WifiManager
            val wifiLock =
                wifiManager.createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    AudioService.logTag
                )
            wifiLock?.acquire()
            service.wifiLock = wifiLock
        } catch (e: Exception) {
            Log.e(AudioService.logTag, "Cannot acquire Wifilock")
        }
    }

    override fun onLost(network: Network) {
        service.releaseWifiLock()
    }
}
