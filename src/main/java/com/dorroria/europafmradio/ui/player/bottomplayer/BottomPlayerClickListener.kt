/*
 * Handles taps on the bottom player by the mode given at construction. Mode 0 lets live playback
 * go ahead only when the device is connected or the audio service is not idle, and otherwise shows
 * a connection error dialog. Every other mode asks the audio service manager to show the player.
 */
package com.dorroria.europafmradio.ui.player.bottomplayer

import android.view.View
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity

class BottomPlayerClickListener(
    private val fragment: BottomPlayerFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.context as? EuropaFmBaseActivity
                // The as? cast yields null when the context is not a EuropaFmBaseActivity, so in
                // that case only a non-idle service lets the tap through.
                if (activity?.isConnected() == true || !fragment.getAudioServiceManager().isIdle) {
                    if (fragment.getAudioServiceManager().isPlaybackAllowed) {
                        fragment.getAudioServiceManager().handleLivePlayerClick(fragment.activity)
                    } else {
                        // Connected, but playback is not allowed: the error dialog carries a
                        // BottomPlayerAcceptAction for this fragment as its accept action.
                        fragment.activity?.showConnectionErrorDialogWithAccept(
                            BottomPlayerAcceptAction(
                                fragment
                            ),
                            null
                        )
                    }
                } else {
                    fragment.activity?.showConnectionErrorDialog(null)
                }
            }
            1 ->
                fragment.getAudioServiceManager().postShowPlayer(true)
            else ->
                fragment.getAudioServiceManager().postShowPlayer(true)
        }
    }
}
