package com.dorroria.europafmradio.ui.main.home

import com.dorroria.shared.audioservice.AudioServiceManager

/**
 * Resets both loading indicators, then applies [enabled] to the one that belongs
 * to the given live channel.
 */
class LiveStatusLoadingHandler(
    private val fragment: HomeFragment,
    private val enabled: Boolean,
) : (AudioServiceManager.LiveSignalChannel?) -> Unit {

    override fun invoke(channel: AudioServiceManager.LiveSignalChannel?) {
        // Both indicators are cleared first so at most one shows loading; a null or any other
        // channel leaves both off.
        fragment.updatePlayLoading(false)
        fragment.updateSecondaryLoading(false)
        when (channel) {
            AudioServiceManager.LiveSignalChannel.LIVE -> fragment.updatePlayLoading(enabled)
            AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> fragment.updateSecondaryLoading(enabled)
            else -> {}
        }
    }

}
