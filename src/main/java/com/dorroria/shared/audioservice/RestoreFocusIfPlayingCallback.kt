package com.dorroria.shared.audioservice

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.devbrackets.android.exomedia.service.AudioService

/**
 * Asks the [AudioService] to unmute after regaining the audio focus when the flag is set.
 */
internal class RestoreFocusIfPlayingCallback(
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(isPlaying: Boolean) {
        // Nothing is sent unless playback was active, so regaining focus never unmutes a paused
        // player.
        if (!isPlaying) return

        val unmuteIntent = Intent(activity, AudioService::class.java)
        unmuteIntent.action = "AudioService.ACTION_UNMUTE_FROM_AUDIO_FOCUS"
        activity.startService(unmuteIntent)
    }
}
