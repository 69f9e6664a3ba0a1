/*
 * Tracks whether the phone is connected to a car by querying the car-app connection content
 * provider and publishing a Boolean through LiveData. startListening registers a receiver for
 * connection-update broadcasts and fires a first query. Every broadcast then fires another query
 * through the same AsyncQueryHandler. That handler reads CarConnectionState from the first row,
 * treats any nonzero value as connected and posts only changes. connectionState starts at false
 * and is also exposed as isConnected and loadingLiveData.
 */
package com.dorroria.shared.androidauto

import android.content.AsyncQueryHandler
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.google.firebase.firestore.util.f_2

import timber.log.Timber

/**
 * Utility class to detect state of Android Auto connection with the phone.
 */
class AutoConnectionDetector(
    private val context: Context,
) {

    companion object {
        /**
         * Provider address that the first query, every broadcast-driven query and each retry all
         * read.
         */
        private val carConnectionUri: Uri = Uri
            .Builder()
            .scheme("content")
            .authority("androidx.car.app.connection")
            .build()

        /** The name the car-connection query runnable reads the provider by. */
        val CAR_CONNECTION_CONTENT_URI: Uri get() = carConnectionUri
    }

    private val carConnectionReceiver: CarConnectionBroadcastReceiver = CarConnectionBroadcastReceiver()
    val connectionState: MutableLiveData<Boolean> = MutableLiveData()

    /** [connectionState] under the name the home screen reads it. */
    val isConnected: MutableLiveData<Boolean> get() = connectionState
    /** [connectionState] under the name Android Auto's fragment reads it. */
    val loadingLiveData: MutableLiveData<Boolean> get() = connectionState

    /**
     * Runs before queryHandler is created, so observers see false until a query that returns a row
     * posts a value.
     */
    init {
        connectionState.postValue(false)
    }

    /**
     * AsyncQueryHandler is a Handler, so the detector must be built on a thread with a Looper.
     * Results arrive on that thread and go into the same connectionState that the getters expose.
     */
    private val queryHandler: CarConnectionQueryHandler = CarConnectionQueryHandler(context.contentResolver, connectionState)

    fun startListening() {

        // From API level 33 on, registration goes through f_2.t. Below that level, the receiver is
        // registered directly on the context.
        if (Build.VERSION.SDK_INT >= 33) {
            f_2.t(context, carConnectionReceiver, IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        } else {
            context.registerReceiver(
                carConnectionReceiver,
                IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED")
            )
        }

        val projection = arrayOf("CarConnectionState")
        // Queries once right away, so the state is known without waiting for a broadcast.
        queryHandler.startQuery(42, null, carConnectionUri, projection, null, null, null)
    }

    fun stopListening() {
        // unregisterReceiver throws when the receiver is not registered, so a stop without a
        // matching start is only logged.
        try {
            context.unregisterReceiver(carConnectionReceiver)
        } catch (e: Exception) {
            Timber.e("try unRegisterCarConnectionReceiver but it was not registered")
        }
    }

    inner class CarConnectionBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            val projection = arrayOf("CarConnectionState")
            // The intent's contents are ignored; any broadcast just re-reads the provider.
            queryHandler.startQuery(42, null, carConnectionUri, projection, null, null, null)
        }

    }

    class CarConnectionQueryHandler(
        resolver: ContentResolver?,
        private val isConnected: MutableLiveData<Boolean>
    ) : AsyncQueryHandler(resolver) {

        companion object {
            const val queryToken = 0
        }

        /**
         * Holds the last state this handler posted. It is null until the first row is read, so
         * that first reading is always posted.
         */
        private var lastConnected: Boolean? = null

        override fun onQueryComplete(token: Int, cookie: Any?, response: Cursor?) {
            if (response == null) {
                Timber.tag("AutoConnectionDetector")
                Timber.d("AutoConnectionDetector Null response from content provider, treating as disconnected, retry query connected state...")
                // The state is left unchanged. The query is repeated one second later on the main
                // looper and keeps repeating for as long as the provider answers null.
                Handler(Looper.getMainLooper()).postDelayed({
                    startQuery(
                        queryToken,
                        null,
                        carConnectionUri,
                        arrayOf("CarConnectionState"),
                        null,
                        null,
                        null
                    )
                }, 1000)
                return
            }
            val connectionStateIndex = response.getColumnIndex("CarConnectionState")
            // A missing column, or an empty cursor below, also leaves the state unchanged, with no
            // retry.
            if (connectionStateIndex < 0) {
                Timber.tag("AutoConnectionDetector")
                Timber.d("AutoConnectionDetector Response is missing the connection type, treating as disconnected")
                response.close()
                return
            }
            if (!response.moveToNext()) {
                Timber.tag("AutoConnectionDetector")
                Timber.d("AutoConnectionDetector Response is empty, treating as disconnected")
                response.close()
                return
            }
            // Any connection type other than 0 counts as connected
            val connected = response.getInt(connectionStateIndex) != 0
            response.close()
            Timber.tag("AutoConnectionDetector")
            Timber.d("AUTO live AutoConnectionDetector check connection state to: $connected")
            // Posts only on change. For readings 0, 1, 1, it posts false, true and then nothing,
            // even though init had already posted false.
            if (lastConnected != connected) {
                lastConnected = connected
                isConnected.postValue(connected)
                Timber.tag("AutoConnectionDetector")
                Timber.d("AUTO live AutoConnectionDetector Updated connection state to: $connected")
            }
        }
    }
}
