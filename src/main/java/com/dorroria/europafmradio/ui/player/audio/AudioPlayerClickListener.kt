/*
 * Reads its untyped primary and secondary arguments according to mode. Mode 0 expects a car player
 * binding plus its AudioCarPlayerFragment, and starts live playback after connectivity and
 * readiness checks, falling back to error dialogs. Any other mode expects an
 * AudioFullPlayerFragment plus a string, which it passes to openCustomTab. Mismatched argument
 * types throw ClassCastException at click time. LinkClickListener is another name for the class.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.View
import com.dorroria.europafmradio.databinding.FragmentAudioCarPlayerBinding
import com.dorroria.europafmradio.extension.openCustomTab
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.shared.audioservice.AudioServiceManager

class AudioPlayerClickListener(
    private val mode: Int,
    private val primary: Any,
    private val secondary: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                with(primary as FragmentAudioCarPlayerBinding) {
                    val fragment = secondary as AudioCarPlayerFragment
                    // The play button is disabled on every click before the checks run, and this
                    // method never re-enables it.
                    playButton.isEnabled = false
                    if ((fragment.context as? EuropaFmBaseActivity)?.isConnected == true || !fragment.audioServiceManager.isIdle) {
                        if (fragment.audioServiceManager.isReadyToPlay) {
                            AudioServiceManager.handleLivePlayerClick(
                                fragment.audioServiceManager,
                                fragment.activity
                            )
                        } else {
                            fragment.activity?.let {
                                it.showConnectionErrorDialogWithAccept(
                                    CarPlayerAcceptAction(fragment),
                                    null
                                )
                            }
                        }
                    } else {
                        fragment.activity?.let { it.showConnectionErrorDialog(null) }
                    }
                }
            }

            else -> {
                with(primary as AudioFullPlayerFragment) {
                    // The bare cast smart-casts secondary to String for the next line, and throws
                    // if it is anything else.
                    secondary as String
                    activity?.openCustomTab(secondary, "")
                }
            }
        }
    }
}

typealias LinkClickListener = AudioPlayerClickListener
