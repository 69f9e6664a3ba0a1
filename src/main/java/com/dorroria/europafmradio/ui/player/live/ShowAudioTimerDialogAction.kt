/*
 * Each call opens a new AudioSleepDialog through the owning fragment's child fragment manager
 * under the tag "AudioSleepDialog".
 */
package com.dorroria.europafmradio.ui.player.live

import android.content.Context
import com.dorroria.europafmradio.ui.dialogs.audiosleep.AudioSleepDialog

internal class ShowAudioTimerDialogAction(private val liveFullPlayerFragment: LiveFullPlayerFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        AudioSleepDialog().run {
            show(liveFullPlayerFragment.childFragmentManager, "AudioSleepDialog")
        }
    }
}
