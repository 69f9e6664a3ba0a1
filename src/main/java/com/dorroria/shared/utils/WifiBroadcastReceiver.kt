/*
 * Ties Wi-Fi on/off notices to an activity's lifecycle. Creating the object adds it as a lifecycle
 * observer. onCreate registers it for Wi-Fi state broadcasts and pushes the current state at once,
 * and onDestroy unregisters it and drops the observer. The initial push and each broadcast both go
 * through dispatchWifiState, which needs the context to implement WifiStateListener.
 */
package com.dorroria.shared.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorroria.ondaceroradio.data.extension.logError

class WifiBroadcastReceiver(private val activity: FragmentActivity) : BroadcastReceiver(), DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    fun register() {
        // Unregistering first keeps repeated calls from registering twice. On a first call this
        // fails, and the failure is only logged.
        unregister()

        try {
            val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity.registerReceiver(this, filter)
            }

            val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The listener only ever gets one of the two constants: any state other than enabled
            // is sent as disabled.
            val wifiState = if (wifiManager.isWifiEnabled) STATE_ENABLED else STATE_DISABLED

            dispatchWifiState(activity, wifiState)
        } catch (e: Exception) {
            // This also catches the RuntimeException that dispatchWifiState throws when the
            // activity lacks the listener, so it is logged, not thrown.
            logError(this, Throwable("An error ocurred when registering WifiBroadcastReceiver."))
        }
    }

    fun unregister() {
        try {
            activity.unregisterReceiver(this)
        } catch (e: Exception) {
            logError(this, Throwable("Could not unregister WifiBroadcastReceiver because it wasn't registered."))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        register()
    }

    override fun onStart(owner: LifecycleOwner) {  }

    override fun onResume(owner: LifecycleOwner) {  }

    override fun onPause(owner: LifecycleOwner) {  }

    override fun onStop(owner: LifecycleOwner) {  }

    override fun onDestroy(owner: LifecycleOwner) {
        unregister()
        activity.lifecycle.removeObserver(this)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A missing extra becomes WIFI_STATE_UNKNOWN. The check below drops it along with the
        // enabling and disabling states.
        intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)?.let { extraWifiState ->
            if (extraWifiState == STATE_ENABLED || extraWifiState == STATE_DISABLED) {
                dispatchWifiState(context, extraWifiState)
            }
        }
    }

    companion object {
        const val STATE_ENABLED = WifiManager.WIFI_STATE_ENABLED
        const val STATE_DISABLED = WifiManager.WIFI_STATE_DISABLED

        /**
         * Nothing in onReceive catches this exception.
         */
        fun dispatchWifiState(context: Context, wifiState: Int) {
            if (context is WifiStateListener) {
                context.onWifiStateChanged(wifiState)
            } else {
                throw RuntimeException("${context.javaClass.name} must implement ${WifiStateListener::class.java.name}")
            }
        }
    }

    interface WifiStateListener {
        fun onWifiStateChanged(wifiState: Int)
    }
}
