/*
 * Handles the sleep timer finishing. It resets SLEEP_FINISH_PREF, then restarts playback from the
 * first queue item if the list has rows, or otherwise seeks the current audio to 0.
 */
package com.dorroria.europafmradio.ui.player.audio

import com.dorroria.shared.extension.getPreferences

class AudioFullPlayerObserver4(private val fragment: AudioFullPlayerFragment) :
    (Boolean) -> Unit {
    override fun invoke(sleepFinish: Boolean) {
        with(fragment) {
            if (sleepFinish) {
                context?.getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")?.edit()
                    ?.putBoolean("SLEEP_FINISH_PREF", false)?.apply()
                binding?.recyclerView?.let {
                    if (it.childCount > 0)
                        // If the activity is gone, this return leaves invoke entirely, so no seek
                        // happens either. If there is no binding or recycler view, the elvis below
                        // seeks to 0 instead.
                        getAudioServiceManager().playFromQueue(index = 0, activity = activity ?: return)
                    else
                        getAudioServiceManager().seekAudio(
                            newPosition = 0,
                            activity = activity
                        )
                } ?: getAudioServiceManager().seekAudio(
                    newPosition = 0,
                    activity = activity
                )
            }
        }
    }
}
