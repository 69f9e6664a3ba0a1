/*
 * Tracks whether the device has a usable network and publishes that through connectionState
 * LiveData. Below API 24, startNetworkMonitoring registers a connectivity broadcast receiver; from
 * API 24, it registers a default-network callback. stopNetworkMonitoring unregisters whichever one
 * was registered, so the two calls should be paired. Each system event is debounced on the main
 * thread by 2000 ms and then applied by a ConnectionActionRunnable, where code 0 sets connected, 1
 * sets disconnected and 2 re-checks availability.
 */
package com.dorroria.shared.ui.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logError

/**
 * ViewModel para la monitorización de la conexión a internet en las actividades base.
 */
class ConnectionPresenterImpl(application: Application) : AndroidViewModel(application), ConnectionPresenter {

    // Es necesario para los dispositivos con API 24 o más
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    // Es necesario para los dispositivos con API 23 o menos, pues usan BroadcastReceiver en vez de
    // NetworkCallback
    private var networkChangeReceiver: BroadcastReceiver? = null

    // Indica el estado actual del internet
    override val connectionState = MutableLiveData(isNetworkAvailable())

    /**
     * Shared by the receiver and the callback, so removing its callbacks cancels any pending
     * debounce, whatever event posted it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun refreshConnectionState() {
        // Sets the value synchronously, so it must run on the main thread, and observers see the
        // new value immediately.
        connectionState.value = isNetworkAvailable()
    }

    /**
     * Returns true only when the active network reports Wi-Fi, cellular, ethernet or VPN
     * transport. A missing service, no active network or null capabilities all give false.
     */
    override fun isNetworkAvailable(): Boolean {
        val context: Context = getApplication()
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager

        return connectivityManager?.run {
            getNetworkCapabilities(activeNetwork)
                ?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
        } ?: false
    }

    override fun stopNetworkMonitoring() {
        val context: Context = getApplication()

        // Below API 24, only the receiver is unregistered, and the early return skips the callback
        // branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            networkChangeReceiver?.let {
                try {
                    // unregisterReceiver throws if the receiver is not registered. The error is
                    // logged, and the field is still cleared.
                    context.unregisterReceiver(it)
                } catch (ex: Exception) {
                    logError(this, ex)
                }

                // Clearing the field lets the next start build and register a new instance.
                networkChangeReceiver = null
            }

            return
        }

        networkCallback?.let { networkCallback ->
            try {
                context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)
                    ?.let { it as? ConnectivityManager }
                    ?.unregisterNetworkCallback(networkCallback)
            } catch (ex: Exception) {
                logError(this, ex)
            }

            this.networkCallback = null
        }
    }

    override fun startNetworkMonitoring() {
        val context: Context = getApplication()
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE)
            ?.let { it as? ConnectivityManager }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // An existing receiver is reused, but registration happens on every call.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // Handler for debounce
                        handler.removeCallbacksAndMessages(null)
                        // Code 2 makes the runnable re-query availability after the delay, because
                        // the broadcast intent itself is not inspected.
                        handler.postDelayed(
                            ConnectionActionRunnable(this@ConnectionPresenterImpl, 2),
                            2000
                        )
                    }
                }
            }

            context.registerReceiver(
                networkChangeReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } else {
            connectivityManager?.let {
                if (networkCallback == null) {
                    networkCallback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            // Handler for debounce
                            handler.removeCallbacksAndMessages(null)
                            // If no other event arrives within 2000 ms, code 0 marks the state
                            // connected; an onLost in that window replaces it.
                            handler.postDelayed(
                                ConnectionActionRunnable(this@ConnectionPresenterImpl, 0),
                                2000
                            )
                        }

                        override fun onLost(network: Network) {
                            // Handler for debounce
                            handler.removeCallbacksAndMessages(null)
                            // Code 1 marks the state disconnected once no newer default-network
                            // event arrives within 2000 ms.
                            handler.postDelayed(
                                ConnectionActionRunnable(this@ConnectionPresenterImpl, 1),
                                2000
                            )
                        }
                    }
                }

                // The assertion holds because the field was just set or kept from an earlier
                // start.
                connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
            }
        }
    }
}
