/*
 * Starts the audio service with a forced refresh and no autoplay, tagging the content type as the
 * floating player.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

internal class LivePlayerFloatingAction(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity?
) : () -> Unit {
    override fun invoke() {
        manager.startPlayAudioService(
            forceRefresh = true,
            autoPlay = false,
            activity = activity,
            contentType = "player_flotante"
        )
    }
}
