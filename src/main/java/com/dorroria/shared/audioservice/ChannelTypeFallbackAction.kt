/*
 * Fallback that clears the manager's preparing flag first and then restarts the audio service with
 * a forced refresh, passing on the given autoplay setting and activity, with the origin as content
 * type.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

internal class ChannelTypeFallbackAction(
    private val manager: AudioServiceManager,
    private val autoPlay: Boolean,
    private val activity: FragmentActivity?,
    private val origin: String
) : () -> Unit {
    override fun invoke() {
        manager.isPreparingLiveData.value = false
        manager.startPlayAudioService(
            forceRefresh = true,
            autoPlay = autoPlay,
            activity = activity,
            contentType = origin
        )
    }
}
