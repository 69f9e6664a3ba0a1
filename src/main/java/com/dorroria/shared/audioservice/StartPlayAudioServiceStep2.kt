/*
 * Continues the start-playback callback chain. The Boolean from the previous step is added to the
 * captured arguments, and the resulting Step3 is passed to getConvivaEnabled as its callback.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

/**
 * Step of [AudioServiceManager.startPlayAudioService] that requests the Conviva settings
 * and continues with [StartPlayAudioServiceStep3].
 */
internal class StartPlayAudioServiceStep2(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity,
        private val playFlag: Boolean,
        private val secondActivity: FragmentActivity,
        private val resumeFlag: Boolean,
        private val sectionName: String?,
        private val positionMs: Long?,
        private val durationMs: Long?,
        private val isLiveFlag: Boolean,
        private val offsetMs: Long?,
        private val volume: Float?
) : Function1<Boolean, Unit> {
    override fun invoke(skipAdsFlag: Boolean) {
        // The incoming flag goes in sixth place, right after resumeFlag, to match Step3's
        // constructor. Several neighbouring parameters are Booleans, so swapping positions would
        // still compile but would silently exchange their meanings.
        audioServiceManager.getConvivaEnabled(StartPlayAudioServiceStep3(audioServiceManager, activity, playFlag, secondActivity, resumeFlag, skipAdsFlag, sectionName, positionMs, durationMs, isLiveFlag, offsetMs, volume))
    }
}
