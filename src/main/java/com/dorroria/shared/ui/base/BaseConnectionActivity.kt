/*
 * Base activity that turns a connection presenter's state into onConnected and onDisconnected
 * calls for subclasses. Monitoring runs from onStart to onStop. Every state change is debounced by
 * 2000 ms on the main thread, and the first connected state also calls onConnected at once.
 */
package com.dorroria.shared.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseConnectionActivity : AppCompatActivity() {

    private val presenter: ConnectionPresenter by viewModel<ConnectionPresenterImpl>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Cleared by the first true state, so only that state triggers an immediate onConnected.
     */
    private var firstConnectionPending = true

    fun isConnected(): Boolean {
        return presenter.isNetworkAvailable()
    }

    /** [isConnected] as the property some callers read. */
    @get:JvmName("getConnected")
    val isConnected: Boolean
        get() = isConnected()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.connectionState.observe(this) { isConnected ->
            if (firstConnectionPending) {
                if (isConnected) {
                    onConnected()

                    firstConnectionPending = false
                }
            }

            // Handler for debounce
            handler.removeCallbacksAndMessages(null)
            // Removing pending posts keeps only the latest state. For example, false and then true
            // 500 ms later leads only to onConnected.
            handler.postDelayed(
                ConnectionStateRunnable(isConnected, this),
                2000
            )
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.refreshConnectionState()
    }

    override fun onStart() {
        super.onStart()

        presenter.startNetworkMonitoring()
        presenter.refreshConnectionState()
    }

    override fun onStop() {
        super.onStop()

        presenter.stopNetworkMonitoring()
    }

    override fun onDestroy() {
        // Drops any pending debounced call before the activity is destroyed.
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    abstract fun onConnected()

    abstract fun onDisconnected()
}
