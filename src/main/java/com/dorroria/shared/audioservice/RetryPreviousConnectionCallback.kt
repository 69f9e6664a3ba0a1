package com.dorroria.shared.audioservice

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.devbrackets.android.exomedia.service.AudioService

/**
 * Asks the [AudioService] to retry the audio when the connection has been restored.
 */
internal class RetryPreviousConnectionCallback(
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isDeviceOnline: Boolean) {
        // Going offline sends nothing; only an online state asks the service to retry audio.
        if (!isDeviceOnline) return

        val retryIntent = Intent(activity, AudioService::class.java)
        retryIntent.action = "AudioService.ACTION_RETRY_AUDIO"
        activity.startService(retryIntent)
    }
}
