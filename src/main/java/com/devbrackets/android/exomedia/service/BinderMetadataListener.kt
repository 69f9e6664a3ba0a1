package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.util.Log

import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.google.gson.Gson

/**
 * Relays metadata events as broadcasts on action c. Each event uses its own status value.
 */
class BinderMetadataListener(private val binder: AudioServiceBinder) : DefaultMetadataListener() {

    override fun a(duration: Double) {
        Log.i(logTag, "MetadataListener - onAdvGpi")

        // Notificar mediante broadcast
        val advIntent = Intent(AudioBroadcastConstants.a())
        advIntent.setAction(AudioBroadcastConstants.c.value)
        advIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.d.value)
        // The duration is sent as text, e.g. 30.0 becomes "30.0".
        advIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA", duration.toString())
        binder.mContext.sendBroadcast(advIntent)
    }

    override fun b(geoSignal: String) {
        Log.i(logTag, "MetadataListener - onChangeProgramGpi :: $geoSignal")
        // Notificar mediante broadcast
        val programIntent = Intent(AudioBroadcastConstants.a())
        programIntent.setAction(AudioBroadcastConstants.c.value)
        programIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.f.value)
        // The signal string is passed through unchanged as the broadcast data.
        programIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA", geoSignal)
        binder.mContext.sendBroadcast(programIntent)
    }

    override fun c() {
        Log.i(logTag, "MetadataListener - onLiveGpi!")
        val liveIntent = Intent(AudioBroadcastConstants.a())
        liveIntent.setAction(AudioBroadcastConstants.c.value)
        liveIntent.putExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS", AudioBroadcastConstants.e.value)
        binder.mContext.sendBroadcast(liveIntent)
    }

    // Configuración inicial
    init {
        a = 0L
        b = Gson()
        c = "NONE"
    }
}
