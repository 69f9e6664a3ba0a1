/*
 * Takes the additional-consent string, which may be null, and hands Step6, a Boolean callback, to
 * runOnMainDelayed together with the activity.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.extension.runOnMainDelayed

/**
 * Step of [AudioServiceManager.updateMetrics] that continues with [UpdateMetricsStep6]
 * through [runOnMainDelayed].
 */
internal class UpdateMetricsStep5(
        private val activity: FragmentActivity,
        private val audioServiceManager: AudioServiceManager,
        private val liveItem: LiveItemVO,
        private val secondActivity: FragmentActivity,
        private val convivaSettings: ConvivaSettingsVO,
        private val trackingFlag: Boolean,
        private val appSetId: String?
        ) : Function1<String?, Unit> {
    override fun invoke(addtlConsent: String?) {
        // Step5's activity goes last, as Step6's contextActivity, which Step7 uses to send the
        // intent. secondActivity goes third, as the activity used to build the config.
        runOnMainDelayed(activity, UpdateMetricsStep6(audioServiceManager, liveItem, secondActivity, convivaSettings, trackingFlag, appSetId, addtlConsent, activity))
    }
}
