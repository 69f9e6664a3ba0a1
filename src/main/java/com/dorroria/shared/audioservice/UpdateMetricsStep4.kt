package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.LiveItemVO

/**
 * Step of [AudioServiceManager.updateMetrics] run with the app set id.
 * Reads the IAB TCF additional consent from the default shared preferences and passes it to [UpdateMetricsStep5].
 */
internal class UpdateMetricsStep4(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity,
        private val liveItem: LiveItemVO,
        private val secondActivity: FragmentActivity,
        private val convivaSettings: ConvivaSettingsVO,
        private val trackingFlag: Boolean,
        ) : Function1<String?, Unit> {
    override fun invoke(appSetId: String?) {
        val nextStep = UpdateMetricsStep5(activity, audioServiceManager, liveItem, secondActivity, convivaSettings, trackingFlag, appSetId)
        // This is the file used by default shared preferences, opened in private mode. If the key
        // is missing, null is passed on. The read runs synchronously on the current thread.
        nextStep.invoke(activity.getSharedPreferences(activity.packageName + "_preferences", 0).getString("IABTCF_AddtlConsent", null))
    }
}
