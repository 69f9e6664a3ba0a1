package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO
import timber.log.Timber

/**
 * Step of [AudioServiceManager.startPlayAudioService] run once the ads control is available.
 * Logs the Conviva settings and requests the app set id before continuing with [StartPlayAudioServiceStep5].
 */
internal class StartPlayAudioServiceStep4(
    private val activity: FragmentActivity,
    private val secondActivity: FragmentActivity,
    private val audioServiceManager: AudioServiceManager,
    private val convivaSettings: ConvivaSettingsVO?,
    private val volume: Float?,
    private val positionMs: Long?,
    private val durationMs: Long?,
    private val offsetMs: Long?,
    private val sectionName: String?,
    private val playFlag: Boolean,
    private val resumeFlag: Boolean,
    private val skipAdsFlag: Boolean,
    private val isLiveFlag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        Timber.d("convivaEnabled $convivaSettings")
        // The app set id lookup gets only the application context. The activities and every other
        // value, including possibly null Conviva settings, go unchanged to
        // StartPlayAudioServiceStep5, which is passed as the callback.
        audioServiceManager.getAppSetId(activity.applicationContext, StartPlayAudioServiceStep5(activity, secondActivity, audioServiceManager, convivaSettings, volume, positionMs, durationMs, offsetMs, sectionName, playFlag, resumeFlag, skipAdsFlag, isLiveFlag))
    }
}
