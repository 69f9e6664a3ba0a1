/*
 * Requests the live channel signal for the fragment's activity, marking the user as in the
 * foreground and showing the radio message, without forcing the request, autoplay or a specific
 * station.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.audioservice.AudioServiceManager

internal class PlayLiveAction(private val fragment: AndroidAutoManagementFragment) : () -> Unit {

    override fun invoke() {
        with(fragment) {
            audioServiceManager.requestLiveSignal(
                AudioServiceManager.LiveSignalChannel.LIVE, activity,
                userIsCurrentForeground = true,
                forceRequest = false,
                showRadioMessage = true,
                autoPlay = false,
                station = null
            )
        }
    }
}
