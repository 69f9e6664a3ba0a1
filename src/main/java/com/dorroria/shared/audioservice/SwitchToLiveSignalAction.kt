package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

/**
 * Action used by [AudioServiceManager.switchToLiveSignal] that restarts playback on the live signal.
 */
internal class SwitchToLiveSignalAction(
        private val audioServiceManager: AudioServiceManager,
        private val activity: FragmentActivity
) : Function0<Unit> {
    override fun invoke() {
        // This is a positional call. The literal is passed unchanged as the last argument, and the
        // three before it are null.
        audioServiceManager.startPlayAudioService(true, false, activity, null, null, null, "ir_a_directo")
    }
}
