/*
 * Starts live playback of a channel as a no-argument callback, either playing it fresh or
 * switching to it depending on whether it is the first channel.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel

internal class PrepareLiveSignalStart(
    private val manager: AudioServiceManager,
    private val isFirstChannel: Boolean,
    private val channel: LiveSignalChannel,
    private val activity: FragmentActivity,
    private val station: String?
) : Function0<Unit> {

    override fun invoke() {
        manager.updateWifiSetting(false)
        manager.playerState = null
        if (isFirstChannel) {
            manager.playChannelAudio(channel, activity, station)
        } else {
            manager.changeLiveChannel(channel, false, activity, station)
        }
        // The channel is published only after the play or change call returns, and initialPlay is
        // cleared last.
        manager.channelLiveData.value = channel
        manager.initialPlay = false
    }
}
