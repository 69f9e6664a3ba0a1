/*
 * Reports the current Wi-Fi network name and supplicant state to WifiUtils.setWifiRequest, but
 * only when network events, the Wi-Fi filter and a positive update interval are all enabled in
 * PushPreferenceUtils. On Android S and later the data arrives later from a network callback held
 * in the companion object. On earlier versions it is read once from WifiManager.connectionInfo.
 * Each qualifying run then sets an alarm to WifiWakeLockReceiver for the configured number of
 * minutes later, and the job finishes at once.
 */
package com.oblazo.android.push.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.receivers.WifiWakeLockReceiver
import com.oblazo.android.push.utils.PushPreferenceUtils
import com.oblazo.android.push.utils.WifiUtils

/**
 * Class WifiStatusService
 *
 * Service on charge of sending WiFi connections when available
 *
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class WifiStatusService: JobService() {

    private var wifiManager : WifiManager? = null

    companion object {
        /**
         * Held in the companion so a later job run can unregister the callback from the previous
         * run, so callbacks are replaced rather than stacked while the process lives.
         */
        private var wifiCallback: ConnectivityManager.NetworkCallback? = null
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        val context = applicationContext
        // An interval of zero or less skips both the report and the alarm, so no further alarm is
        // set by this run.
        if (PushPreferenceUtils.getNetworkEventsEnabled(context) &&
            PushPreferenceUtils.getWifiFilterEnabled(context) &&
            PushPreferenceUtils.getNetworkUpdateMinutes(context) > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val request = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                    val cm = context.getSystemService(ConnectivityManager::class.java)
                    // Drops the callback from the previous run before a new one is registered.
                    wifiCallback?.let { cm?.unregisterNetworkCallback(it) }
                    cm?.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback(
                        ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                        override fun onCapabilitiesChanged(
                            network: Network,
                            networkCapabilities: NetworkCapabilities
                        ) {
                            try {
                                super.onCapabilitiesChanged(network, networkCapabilities)
                                // If transportInfo is not a WifiInfo, this cast throws, and the
                                // catch below only prints it, so the callback stays registered.
                                val innerWifiInfo = networkCapabilities.transportInfo as WifiInfo
                                if (innerWifiInfo.ssid != null) {
                                    // Strips the quotes the platform puts around SSIDs, so
                                    // "\"Office\"" becomes Office.
                                    val name = innerWifiInfo.ssid.replace("\"", "")
                                    val state = innerWifiInfo.supplicantState
                                    WifiUtils.setWifiRequest(context, name, state)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }.also { wifiCallback = it })
                    // Runs right after registration, without waiting for the first
                    // onCapabilitiesChanged.
                    registerWifiAlarmService(context)
                } else {
                    wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (wifiManager?.connectionInfo?.ssid != null) {
                        val name = wifiManager?.connectionInfo?.ssid!!.replace("\"", "")
                        val state = wifiManager?.connectionInfo?.supplicantState!!
                        WifiUtils.setWifiRequest(context, name, state)
                    }
                    registerWifiAlarmService(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Returning false reports the job as finished.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning true asks JobScheduler to reschedule the job if it is stopped early.
        return true
    }

    /**
     * Request code 0 plus FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so each
     * new alarm replaces the pending one instead of adding another.
     */
    private fun registerWifiAlarmService(context: Context) {
        val logger = Log(tag = "WifiStatusService", context = context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val wifiIntent = Intent(context, WifiWakeLockReceiver::class.java)
        wifiIntent.action = WifiWakeLockReceiver.ACTION_NETWORK_ALARM
        val wifiPIntent = PendingIntent.getBroadcast(context, 0, wifiIntent, IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        try {
            logger.d("WiFi Status Service->registerWifiAlarmService")
            val minutes = PushPreferenceUtils.getNetworkUpdateMinutes(context)
            // With 15 minutes stored, the alarm fires about 900000 ms after now and wakes the
            // device. A set() alarm may be delivered late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000, wifiPIntent)
        } catch (ex: NullPointerException) {
            logger.e(ex.toString())
        }
    }
}
