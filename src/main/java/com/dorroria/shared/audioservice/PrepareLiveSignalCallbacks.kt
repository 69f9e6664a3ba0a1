package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

/**
 * Accepted in the Wi-Fi question of [PrepareLiveSignalRunnable]: the channel plays.
 */
internal class PrepareLiveSignalCallback1(
    private val activity: FragmentActivity,
    private val channel: AudioServiceManager.LiveSignalChannel,
    private val manager: AudioServiceManager,
    private val audioId: String,
    private val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        manager.findChannelTypeAndPlay(channel, enabled, activity, audioId.ifEmpty { null })
    }
}

/**
 * Declined: what plays stops and the live channel is selected again, not played.
 */
internal class PrepareLiveSignalCallback2(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity,
    private val channel: AudioServiceManager.LiveSignalChannel
) : () -> Unit {
    override fun invoke() = PrepareLiveSignalFallback(manager, activity, channel).invoke()
}

/**
 * The Wi-Fi dialog closed after playback stopped: the session is restored.
 */
internal class DisplayWifiDialogReproductionStoppedCallback(
    private val manager: AudioServiceManager,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() = DisplayWifiReproductionStoppedAction(manager, activity).invoke()
}
