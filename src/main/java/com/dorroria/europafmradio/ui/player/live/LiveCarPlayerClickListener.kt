/*
 * Handles the car-mode play button. Playback can go ahead only when the device is connected or the
 * audio service is not idle. The tap then either toggles live playback or shows one of two
 * connection error dialogs.
 */
package com.dorroria.europafmradio.ui.player.live

import android.view.View
import com.dorroria.europafmradio.databinding.FragmentLiveCarPlayerBinding
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity

class LiveCarPlayerClickListener(
    private val binding: FragmentLiveCarPlayerBinding,
    private val fragment: LiveCarPlayerFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is disabled on every tap before any check runs, including on the error paths,
        // and this listener never enables it again.
        binding.buttonPlayLiveCar.isEnabled = false
        val activity = fragment.context as? EuropaFmBaseActivity
        if (activity?.isConnected() == true || !fragment.audioService.isIdle) {
            // Uses isReadyToPlay, whereas the bottom player listener checks isPlaybackAllowed.
            if (fragment.audioService.isReadyToPlay) {
                fragment.audioService.handleLivePlayerClick(fragment.activity)
            } else {
                fragment.activity?.showConnectionErrorDialogWithAccept(
                    LiveCarPlayerAcceptAction(
                        fragment
                    ),
                    null
                )
            }
        } else {
            fragment.activity?.showConnectionErrorDialog(null)
        }
    }
}
