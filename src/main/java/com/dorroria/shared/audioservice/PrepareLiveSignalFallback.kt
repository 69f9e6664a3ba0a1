/*
 * Restarts a live channel as a no-argument callback: it stops the current audio through the
 * manager, then asks the manager to play the given channel.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.audioservice.AudioServiceManager.LiveSignalChannel

internal class PrepareLiveSignalFallback(private val manager: AudioServiceManager, private val activity: FragmentActivity, private val channel: LiveSignalChannel) : Function0<Unit> {

    override fun invoke() {
        manager.stopAudio(false, activity)
        manager.playLiveChannel(channel = channel)
    }
}
