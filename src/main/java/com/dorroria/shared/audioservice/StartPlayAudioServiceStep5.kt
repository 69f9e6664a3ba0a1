/*
 * Holds the settings of one play request until the app set id is known, then hands them, together
 * with that id, to StartPlayAudioServiceCallback.
 */
package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.entity.ConvivaSettingsVO

/**
 * Step of [AudioServiceManager.startPlayAudioService] run with the app set id: starts the service
 * through [StartPlayAudioServiceCallback], Conviva off when its settings could not be read.
 */
internal class StartPlayAudioServiceStep5(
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
) : (String?) -> Unit {
    /**
     * appSetId is passed on as received, null included; each call builds a fresh callback from the
     * same captured fields.
     */
    override fun invoke(appSetId: String?) {
        // Arguments follow the callback's own parameter order, not the field order; a missing
        // section name becomes an empty string, while position, duration, offset and volume stay
        // nullable.
        StartPlayAudioServiceCallback(
            audioServiceManager,
            activity,
            isLiveFlag,
            secondActivity,
            playFlag,
            convivaSettings ?: ConvivaSettingsVO.DEFAULT,
            skipAdsFlag,
            sectionName.orEmpty(),
            positionMs,
            durationMs,
            resumeFlag,
            offsetMs,
            volume
        ).invoke(appSetId)
    }
}
