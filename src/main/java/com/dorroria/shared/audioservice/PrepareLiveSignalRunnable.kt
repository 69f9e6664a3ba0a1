/*
 * When run, hands two callbacks built from the same activity, channel and manager to the manager's
 * onQueueUpdate hook. Nothing happens if that hook is null.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

class PrepareLiveSignalRunnable (
    val activity: FragmentActivity,
    val signalChannel: AudioServiceManager.LiveSignalChannel,
    val serviceManager: AudioServiceManager,
    val audioId: String,
    val enabled: Boolean
) : Runnable {

    override fun run() {
        serviceManager.onQueueUpdate?.invoke(PrepareLiveSignalCallback1(activity,signalChannel,serviceManager,audioId,enabled)
            ,PrepareLiveSignalCallback2(serviceManager,activity,signalChannel)
            ,)
    }
}
