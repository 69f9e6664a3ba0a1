/*
 * Connects a MediaBrowserCompat to the given service component as soon as the object is built, and
 * exposes connection status, playback state, current metadata and a network-failure flag as
 * LiveData. Once the browser connects, the connection callback builds a MediaControllerCompat from
 * the browser's session token and registers a controller callback. That callback writes metadata
 * and playback state into the LiveData, using placeholder objects in place of null. Every update
 * goes through postValue, so it can come from any thread and reaches observers later on the main
 * thread.
 */
package com.devbrackets.android.exomedia.service.common

import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

class MusicServiceConnection(
    context: Context,
    serviceComponent: ComponentName
) {
    /**
     * postValue only queues the initial false, so value reads null until the main thread runs that
     * task; the same holds for the three fields below.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val networkFailure = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState: MutableLiveData<PlaybackStateCompat> = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val nowPlaying: MutableLiveData<MediaMetadataCompat> = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }
    
    /**
     * The callback has to be declared before mediaBrowser, because property initializers run in
     * order and the browser's constructor receives it.
     */
    val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    val mediaBrowser = MediaBrowserCompat(context, serviceComponent, mediaBrowserConnectionCallback, null).apply {
        // Establish the connection
        android.util.Log.i("MusicServiceConnection", "Attempting to connect MediaBrowser...")
        // connect() reports its result later through the callback, so onConnected can read
        // mediaBrowser after this assignment has finished.
        connect()
    }

    companion object {
        /**
         * Volatile makes a write to instance on one thread visible to reads on other threads.
         */
        @Volatile
        var instance: MusicServiceConnection? = null

        /**
         * Placeholder state: STATE_NONE, position 0, speed 0, stamped once when the companion
         * object is initialized.
         */
        private val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime())
            .build()

        /**
         * Placeholder metadata posted whenever the session gives no media id.
         */
        private val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            .build()
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        // While not connected, subscribe and unsubscribe only log, and the callback is never
        // invoked.
        if (mediaBrowser.isConnected) {
            mediaBrowser.subscribe(parentId, callback)
        } else {
            android.util.Log.e("MusicServiceConnection", "MediaBrowser is not connected. Cannot subscribe.")
        }
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        if (mediaBrowser.isConnected) {
            mediaBrowser.unsubscribe(parentId, callback)
        } else {
            android.util.Log.e("MusicServiceConnection", "MediaBrowser is not connected. Cannot unsubscribe.")
        }
    }

    inner class MediaBrowserConnectionCallback(val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        // Connected
        override fun onConnected() {
            try {
                android.util.Log.i("MediaBrowser", "Successfully connected to MediaBrowserService.")
                
                // Get the token for the MediaController
                val token = mediaBrowser.sessionToken

                // The controller is kept only in this local; the registered callback is what feeds
                // the LiveData.
                val mediaController = MediaControllerCompat(context, token)
                mediaController.registerCallback(MediaControllerCallback())

                isConnected.postValue(true)
            } catch (e: Exception) {
                android.util.Log.e("MediaBrowser", "Error setting up MediaControllerCompat: ${e.message}", e)
                isConnected.postValue(false)
            }
        }

        // Connection suspended
        override fun onConnectionSuspended() {
            android.util.Log.w("MediaBrowser", "MediaBrowser connection suspended.")
            isConnected.postValue(false)
        }

        // Connection failed
        override fun onConnectionFailed() {
            android.util.Log.e("MediaBrowser", "Failed to connect to MediaBrowserService.")
            isConnected.postValue(false)
        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        // Metadata changed
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Metadata that is null, or that lacks a media id (for example one carrying only a
            // title), becomes NOTHING_PLAYING.
            this@MusicServiceConnection.nowPlaying.postValue(
                if (
                    metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                    NOTHING_PLAYING
                } else {
                    metadata
                }
            )
        }

        // Playback state changed
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            this@MusicServiceConnection.playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        // Session destroyed
        override fun onSessionDestroyed() {
            // A destroyed session reuses the suspension path, which logs a warning and posts false
            // to isConnected.
            this@MusicServiceConnection.mediaBrowserConnectionCallback.onConnectionSuspended()
        }

        // Session event
        override fun onSessionEvent(event: String?, extras: android.os.Bundle?) {
            if (event == "ANDROID_AUTO_NETWORK_FAILURE") {
                // Nothing in this class posts false to networkFailure after its initial value.
                networkFailure.postValue(true)
            }
        }
    }
}
