/*
 * Fills an Intent in place to start playback. It sets the start-play action and attaches the
 * service and play configurations as parcelable extras under fixed keys.
 */
package com.devbrackets.android.exomedia.service

import android.content.Intent
import android.os.Bundle

internal class StartPlayAudioServiceAction(
    private val serviceConfig: AudioServiceConfig,
    private val playConfig: AudioPlayConfig
): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.action = "AudioService.ACTION_START_PLAY"

        val bundle = Bundle()
        bundle.putParcelable("ARG_SERVICE_CONFIG", serviceConfig)
        bundle.putParcelable("ARG_AUDIO_PLAY_CONFIG", playConfig)
        intent.putExtras(bundle)
    }
}
