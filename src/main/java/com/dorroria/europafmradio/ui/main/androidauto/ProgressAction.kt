/*
 * Copies a playback position event, given in milliseconds, into the current audio's
 * progressSeconds.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit

internal class ProgressAction(private val fragment: AndroidAutoManagementFragment) : (Event<Number>) -> Unit {

    override fun invoke(eventNumber: Event<Number>) {
        val longValue = eventNumber.content.toLong()

        with(fragment) {
            val currentAudioPair =
                audioServiceManager.currentAudioLiveData.value
            // Updates only when the current pair's second value is a BaseAudioVO; for example,
            // 90500 ms truncates to 90 seconds.
            if (currentAudioPair != null && currentAudioPair.second != null) {
                (currentAudioPair.second as? BaseAudioVO)?.progressSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(
                        longValue
                    ).toInt()
            }
        }
    }
}
