package com.dorroria.shared.audioservice

import androidx.fragment.app.FragmentActivity

/**
 * Action used by [AudioServiceManager.updatePlayerFromQueue] that resets the player state
 * and calls [AudioServiceManager.playQueueFrom] with the given [index].
 */
internal class UpdatePlayerFromQueueAction(
        private val audioServiceManager: AudioServiceManager,
        private val index: Int,
        private val activity: FragmentActivity
) : Function0<Unit> {
    override fun invoke() {
        audioServiceManager.onStateChanged.invoke(false)
        audioServiceManager.playerState = null
        // State is reset before playQueueFrom runs, so anything it sets on playerState is not
        // cleared afterwards.
        audioServiceManager.playQueueFrom(index, activity)
    }
}
