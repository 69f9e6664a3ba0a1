package com.dorroria.shared.audioservice

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig

/**
 * Last step of [AudioServiceManager.updateMetrics]: sends the new config to the [AudioService].
 */
internal class UpdateMetricsStep7(
        private val hostActivity: FragmentActivity
) : Function1<AudioServiceConfig, Unit>  {
    override fun invoke(config: AudioServiceConfig) {
        Intent(hostActivity, AudioService::class.java)
                .also {
                    // The action and the extra key below are plain string literals, so the service
                    // side can only match them by exact value.
                    it.action = "AudioService.ACTION_UPDATE_METRICS"
                    it.putExtras(Bundle().apply {
                        putParcelable("ARG_SERVICE_CONFIG", config)
                    })
                }
                .let {
                    // Falls back to a plain service start when a foreground start is not allowed
                    try {
                        // Any exception leads to a plain start, including a refused foreground
                        // start from the background on newer Android. An exception from
                        // startService itself is not caught.
                        ContextCompat.startForegroundService(hostActivity, it)
                    } catch (e: Exception) {
                        hostActivity.startService(it)
                    }
                }
    }
}
