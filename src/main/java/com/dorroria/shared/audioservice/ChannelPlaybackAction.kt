/*
 * Runs after a channel is selected: it may stop audio once the sleep check on the manager's
 * preferences reports finished, and it updates metrics when the manager reports a missing channel.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.extension.isSleepFinished

internal class ChannelPlaybackAction(
    private val activity: FragmentActivity?,
    private val manager: AudioServiceManager,
    private val live: LiveVO,
    private val item: LiveItemVO
) : () -> Unit {
    override fun invoke() {
        // Stopping needs a non-null activity and a finished sleep check, and is skipped while
        // preparing is true; a null preparing value counts as not preparing.
        if (activity != null && activity.isSleepFinished(manager.sharedPrefsName)) {
            if (manager.isPreparingLiveData.value != true) {
                manager.stopAudio(resetAlarm = false, activity = activity)
            }
        }
        if (manager.isChannelMissing) {
            // Looks for the current item whose type equals the selected channel's name, or LIVE
            // when none is selected, and falls back to the item given at construction.
            val first = live.current.find {
                it.type == (manager.channelLiveData.value ?: LiveSignalChannel.LIVE).name
            } ?: item
            manager.updateMetrics(activity, first)
        }
    }
}
