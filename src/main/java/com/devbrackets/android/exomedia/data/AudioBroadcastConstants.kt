/*
 * Builds the string names for audio broadcast actions and states by prefixing each with a settable
 * package name, and exposes some of them through getter functions. Each name is computed on first
 * read and then cached, so packageName must be assigned before any name or getter is first used.
 */
package com.devbrackets.android.exomedia.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Holds the action and state names used for audio broadcasts
 */
object AudioBroadcastConstants {
  /**
   * Prefix for every name below; a later assignment does not change a name that has already been
   * read, since the lazy value keeps its first result.
   */
  var packageName = "com.devbrackets.android.exomedia.data"

    /**
     * The action broadcast when listening to audio
     */
    val ACTION_BROADCAST_LISTENING_AUDIO by lazy {
        "$packageName.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO"
    }
    /**
     * With the default prefix this yields
     * com.devbrackets.android.exomedia.data.AudioBroadcastConstants.ACTION_NEW_GPI_STATE.
     */
    val ACTION_NEW_GPI_STATE by lazy {
        "$packageName.AudioBroadcastConstants.ACTION_NEW_GPI_STATE"
    }
    val NEW_STATE_ADV by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_ADV"
    }
    val NEW_STATE_LIVE by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_LIVE"
    }
    val NEW_STATE_CHANGE_PROGRAM by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM"
    }

    /**
     * The action broadcast when reporting a new state
     */
    val ACTION_NEW_PLAYING_STATE by lazy {
        "$packageName.AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE"
    }
    val NEW_STATE_ERROR by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_ERROR"
    }
    val NEW_STATE_PLAYING by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_PLAYING"
    }
    val NEW_STATE_PAUSED by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_PAUSED"
    }
    val NEW_STATE_STOPPED by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_STOPPED"
    }
    val NEW_STATE_CLOSED by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_CLOSED"
    }
    val NEW_STATE_PLAYING_AD by lazy {
        "$packageName.AudioBroadcastConstants.NEW_STATE_PLAYING_AD"
    }

    /**
     * The action broadcast when reporting a new progress position
     */
    val ACTION_NEW_PROGRESS_POSITION by lazy {
        "$packageName.AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION"
    }

    /**
     * Each getter reads the lazy property, so calling one also fixes that name's prefix from the
     * current packageName.
     */
    fun getActionBroadcastListeningAudio() = ACTION_BROADCAST_LISTENING_AUDIO
    fun getActionNewGpiState() = ACTION_NEW_GPI_STATE
    fun getActionNewPlayingState() = ACTION_NEW_PLAYING_STATE
    fun getActionNewProgressPosition() = ACTION_NEW_PROGRESS_POSITION
    fun getNewStatePlaying() = NEW_STATE_PLAYING
    fun getNewStatePaused() = NEW_STATE_PAUSED
    fun getNewStateStopped() = NEW_STATE_STOPPED
    fun getNewStateClosed() = NEW_STATE_CLOSED
    fun getNewStatePlayingAd() = NEW_STATE_PLAYING_AD

    /**
     * Runtime retention keeps the annotation readable through reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ProgressPosition
}
