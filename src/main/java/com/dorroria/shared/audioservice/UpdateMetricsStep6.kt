/*
 * Decides whether to rebuild the live audio service config and, if so, asks
 * prepareLiveAudioServiceConfig to build it with Step7 as the consumer.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO

/**
 * Step of [AudioServiceManager.updateMetrics] that builds the live audio service config
 * and hands it to [UpdateMetricsStep7].
 */
internal class UpdateMetricsStep6(
        private val audioServiceManager: AudioServiceManager,
        private val liveItem: LiveItemVO,
        private val activity: FragmentActivity,
        private val convivaSettings: ConvivaSettingsVO,
        private val trackingFlag: Boolean,
        appSetId: String?,
        addtlConsent: String?,
        private val contextActivity: FragmentActivity
        ) : Function1<Boolean, Unit> {
    override fun invoke(shouldUpdate: Boolean) {
        // When the flag is false and neither event nor fallback audio is active, nothing is built
        // and no intent is sent.
        if (shouldUpdate || audioServiceManager.isEventAudioActive() || audioServiceManager.isFallbackAudioActive()) {
            // Null when the live item has no omniture data.
            val omnitureType = liveItem.omniture?.type
            val nextStep = UpdateMetricsStep7(contextActivity)
            // Step7 receives the built config.
            audioServiceManager.prepareLiveAudioServiceConfig(activity, liveItem, false, convivaSettings, trackingFlag, omnitureType, true, null, nextStep)
        }
    }
}
