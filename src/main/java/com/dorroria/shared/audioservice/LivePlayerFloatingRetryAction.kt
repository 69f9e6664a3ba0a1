/*
 * Same call as the floating-player action: forced refresh, no autoplay, and the floating-player
 * content type.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

internal class LivePlayerFloatingRetryAction(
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
