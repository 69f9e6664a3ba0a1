/*
 * When told that playback is on, starts the exomedia AudioService with a check-playing-status
 * action; a false value does nothing.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.devbrackets.android.exomedia.service.AudioService

internal class CheckPlayingStatusReceiver(
    private val activity: FragmentActivity?
) : (Boolean) -> Unit {
    override fun invoke(isPlaying: Boolean) {
        if (isPlaying == true) {
            // The activity must be non-null whenever isPlaying is true, or this assertion throws a
            // NullPointerException.
            val context: Context = activity!!
            Intent(context, AudioService::class.java).apply {
                action = "AudioService.CHECK_PLAYING_STATUS"
            }.also { context.startService(it) }
        }
    }
}
