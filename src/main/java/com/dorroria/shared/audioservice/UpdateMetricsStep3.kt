package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO

/**
 * Step of [AudioServiceManager.updateMetrics] run with the Conviva settings.
 * Requests the app set id and continues with [UpdateMetricsStep4].
 */
internal class UpdateMetricsStep3(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity,
        private val liveItem: LiveItemVO,
        private val secondActivity: FragmentActivity,
        private val trackingFlag: Boolean,
        ) : Function1<ConvivaSettingsVO, Unit> {
    override fun invoke(convivaSettingsVO: ConvivaSettingsVO) {
        // Unlike StartPlayAudioServiceStep4, this passes the activity itself, not its application
        // context.
        audioServiceManager.getAppSetId(activity, UpdateMetricsStep4(audioServiceManager, activity, liveItem, secondActivity, convivaSettingsVO, trackingFlag))
    }
}
