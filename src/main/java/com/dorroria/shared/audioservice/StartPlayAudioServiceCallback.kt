/*
 * Starts the AudioService on either a live path or an on-demand path. The live path builds a
 * config from the selected channel through the manager. It then works out a resume position,
 * starts the service, may post a delayed seek-or-Wi-Fi dialog task, and marks the service started.
 * The on-demand path marks the service started first. It then takes the current audio, stores the
 * speed, builds a config and starts the service at a computed position.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.devbrackets.android.exomedia.service.AudioPlayConfig
import com.devbrackets.android.exomedia.service.AudioService

import java.util.concurrent.TimeUnit

/**
 * [AudioService] service starter for player content.
 */
internal class StartPlayAudioServiceCallback(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity,
    private val isLive: Boolean,
    private val appActivity: FragmentActivity,
    private val autoPlay: Boolean,
    private val convivaSettings: ConvivaSettingsVO,
    private val keepPosition: Boolean,
    private val contentId: String,
    private val startTime: Long?,
    private val endTime: Long?,
    private val repeat: Boolean,
    private val position: Long?,
    private val speed: Float?
) : (String?) -> Unit {
    override fun invoke(consentString: String?) {
        val applicationContext = activity.applicationContext
        val sharedPreferences = applicationContext.getSharedPreferences(
            "${applicationContext.packageName}_preferences",
            Context.MODE_PRIVATE
        )
        // The stored additional consent is read but not used when starting the service
        val storedConsent = sharedPreferences.getString("IABTCF_AddtlConsent", null)

        try {
            if (isLive) {
                // Without a selected channel, invoke returns and no service is started.
                val channel = manager.selectedChannelLiveData.value ?: return
                manager.prepareLiveAudioServiceConfig(
                    appActivity,
                    channel,
                    autoPlay,
                    convivaSettings,
                    keepPosition,
                    channel.omniture?.type,
                    false,
                    contentId
                ) { liveAudioServiceConfig ->
                    val shouldAutoSeek = (manager.playRequested.value == false
                            || (manager.playRequested.value == true
                            && manager.isPreparingLiveData.value == true))
                    // A stored position is reused only when a start time exists and the progress
                    // percent is below 97. At 97 or more, playback starts at 0.
                    val shouldRetryLive = startTime != null
                            && manager.calculateProgressPercent(startTime, endTime) < 97
                    // For example, with startTime 120 and repeat set, the position is 120,000 ms.
                    // Without repeat, the live position is used when present, otherwise the same
                    // 120,000 ms.
                    val retryLivePosition = when {
                        shouldRetryLive && repeat -> TimeUnit.SECONDS.toMillis(startTime!!)
                        shouldRetryLive -> manager.positionLiveData.value?.content
                            ?: TimeUnit.SECONDS.toMillis(startTime!!)
                        else -> 0L
                    }
                    val audioPlayConfig = AudioPlayConfig(retryLivePosition, position, speed)
                    AudioService.startPlayAudioService(
                        activity,
                        liveAudioServiceConfig,
                        audioPlayConfig
                    )

                    // This is true when play was not requested, or was requested while live data
                    // is still preparing. A null play request gives false.
                    if (shouldAutoSeek) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            SeekOrWifiDialogTask(
                                activity,
                                startTime
                            ),
                            300L
                        )
                    }

                    // A preparing flag that is null or true leaves serviceStarted unchanged.
                    if (manager.isPreparingLiveData.value == false) {
                        manager.serviceStarted = true
                    }
                }
            } else {
                // These flags are set before the current-audio check, so they change even when
                // there is no audio and the method returns.
                manager.serviceStarted = true
                manager.isPreparingLiveData.setValue(false)
                val currentAudio = manager.currentAudioLiveData.value ?: return

                // A missing speed falls back to the normal rate, 1.0.
                manager.playbackSpeed = speed ?: 1.0F

                manager.prepareAudioServiceConfig(
                    currentAudio,
                    autoPlay,
                    convivaSettings,
                    keepPosition,
                    currentAudio.first.omniture?.type,
                    contentId
                ) { config ->
                    val playbackPosition = when {
                        // The branch order matters here. A missing start time, or progress at or
                        // above 97, restarts at 0 before repeat is checked, so progress 98 with
                        // repeat still gives 0.
                        startTime == null -> 0L
                        manager.calculateProgressPercent(
                            startTime,
                            endTime
                        ) >= 97 -> 0L
                        repeat -> TimeUnit.SECONDS.toMillis(startTime)
                        else -> manager.positionLiveData.value?.content
                            ?: TimeUnit.SECONDS.toMillis(startTime)
                    }
                    val audioPlayConfig = AudioPlayConfig(playbackPosition, position, speed)
                    AudioService.startPlayAudioService(activity, config, audioPlayConfig)
                }
            }
        } catch (e: Exception) {
            // The caught exception is kept as the cause of the logged wrapper.
            logError(manager, Exception("El servicio no se pudo iniciar en modo foreground.", e))
        }
    }
}
