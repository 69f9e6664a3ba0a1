/*
 * Forwards the update-metrics arguments. The Boolean it is called with becomes the tracking flag
 * carried by Step3, and that Step3 is handed to getConvivaEnabled as its callback.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.LiveItemVO

/**
 * Step of [AudioServiceManager.updateMetrics] that requests the Conviva settings
 * and continues with [UpdateMetricsStep3].
 */
internal class UpdateMetricsStep2(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity,
        private val liveItem: LiveItemVO,
        private val secondActivity: FragmentActivity,
        ) : Function1<Boolean, Unit> {
    override fun invoke(trackingEnabled: Boolean) {
        // The flag is appended last, after secondActivity, matching Step3's constructor order.
        audioServiceManager.getConvivaEnabled(UpdateMetricsStep3(audioServiceManager, activity, liveItem, secondActivity, trackingEnabled))
    }
}
