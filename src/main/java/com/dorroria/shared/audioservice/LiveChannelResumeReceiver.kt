/*
 * Ignores its argument and, when a channel is selected and the manager is idle, updates metrics
 * for that channel.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

internal class LiveChannelResumeReceiver(
    private val manager: AudioServiceManager,
    private val owner: LifecycleOwner
) : (Boolean?) -> Unit {
    override fun invoke(shouldResume: Boolean?) {
        val currentChannel = manager.selectedChannelLiveData.value
        if (currentChannel != null && manager.isIdle()) {
            // The owner must be a FragmentActivity here, or the cast throws ClassCastException.
            manager.updateMetrics(owner as FragmentActivity, currentChannel)
        }
    }
}
