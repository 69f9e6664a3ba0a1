/*
 * Handles each live signal: when forced or changed it publishes the signal and selects its first
 * channel, then updates the manager's current live from that first channel. It also exposes
 * whether a current live exists and switches to the LIVE channel when the manager reports a
 * missing channel.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.LiveVO

internal class LiveSignalReceiver(
    private val force: Boolean?,
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity?
) : (LiveVO) -> Unit {
    override fun invoke(liveVO: LiveVO) {
        // A null force counts as not forced; a signal equal to the published one skips
        // republishing and reselection.
        if (force == true || manager.liveVoLiveData.value != liveVO) {
            manager.liveVoLiveData.value = liveVO
            liveVO.current.getOrNull(0)?.also {
                manager.setSelectedChannel(
                    it,
                    ChannelPlaybackAction(activity, manager, liveVO, it)
                )
            }
        }
        // Runs for every signal, changed or not, and only when the first channel parses as LIVE;
        // otherwise currentLive is left as it was.
        val firstChannel = liveVO.current.getOrNull(0)
        if (firstChannel != null &&
            AudioServiceManager.parseChannel(firstChannel.type) == LiveSignalChannel.LIVE
        ) {
            // Keeps the previous live unless preparing is known to be off; drops it without a start-over URL
            manager.currentLive = if (
                firstChannel.startOverUrl != null
            ) {
                val isPreparing = manager.isPreparingLiveData.value ?: true
                if (isPreparing) {
                    manager.currentLive
                } else {
                    liveVO
                }
            } else {
                null
            }
        }

        manager.hasPlayerLinkLiveData.value = manager.currentLive != null

        // Audio is stopped without resetting the alarm before LIVE is played.
        if (manager.isChannelMissing) {
            manager.stopAudio(resetAlarm = false, activity = activity)
            manager.playLiveChannel(channel = LiveSignalChannel.LIVE)
        }
    }
}
