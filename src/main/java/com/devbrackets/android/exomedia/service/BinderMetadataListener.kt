/*
 * Turns metadata callbacks from the player into broadcasts on ACTION_NEW_GPI_STATE, one status per
 * callback: a sends NEW_STATE_ADV with its value as text, b NEW_STATE_CHANGE_PROGRAM with its
 * string, and c NEW_STATE_LIVE with no data. Every intent goes out through the binder's context.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.util.Log

import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.gson.Gson

class BinderMetadataListener(private val binder: AudioServiceBinder) : DefaultMetadataListener() {

    override fun a(duration: Double) {
        Log.i(logTag, "MetadataListener - onAdvGpi")

        // Notificar mediante broadcast
        val advIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        // setAction replaces the action given to the constructor, so receivers must match
        // ACTION_NEW_GPI_STATE.
        advIntent.setAction(AudioBroadcastConstants.ACTION_NEW_GPI_STATE)
        advIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_ADV)
        // The Double is sent as text; for example, 30.0 becomes "30.0".
        advIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA", duration.toString())
        binder.mContext.sendBroadcast(advIntent)
    }

    override fun b(geoSignal: String) {
        Log.i(logTag, "MetadataListener - onChangeProgramGpi :: $geoSignal")
        // Notificar mediante broadcast
        val programIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        programIntent.setAction(AudioBroadcastConstants.ACTION_NEW_GPI_STATE)
        programIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM)
        programIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA", geoSignal)
        binder.mContext.sendBroadcast(programIntent)
    }

    override fun c() {
        Log.i(logTag, "MetadataListener - onLiveGpi!")
        val liveIntent = Intent(AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO)
        liveIntent.setAction(AudioBroadcastConstants.ACTION_NEW_GPI_STATE)
        liveIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.NEW_STATE_LIVE)
        binder.mContext.sendBroadcast(liveIntent)
    }

    // Configuración inicial
    init {
        a = 0L
        b = Gson()
        c = "NONE"
    }
}
