package com.dorroria.europafmradio.ui.main.androidauto

import com.devbrackets.android.exomedia.service.common.MusicServiceConnection

/**
 * A null connection makes run a no-op; parent ids are read from the fragment when run executes.
 */
class MediaSubscribeRunnable(
    val connection: MusicServiceConnection?,
    val fragment: AndroidAutoManagementFragment,
    val callback: AndroidAutoSubscriptionCallback,
    val action: Int
) :
    Runnable {
    override fun run() {
        // Variant 0 subscribes to the primary parent id, every other variant to the secondary one
        when (action) {
            0 ->
                connection?.a(fragment.bindingPlayer.primaryParentId, callback)

            else ->
                connection?.a(fragment.bindingPlayer.secondaryParentId, callback)
        }
    }
}
