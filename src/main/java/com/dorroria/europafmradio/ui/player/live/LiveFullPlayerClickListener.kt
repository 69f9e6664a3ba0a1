/*
 * Dispatches taps in the full live player by mode. Mode 0 switches the bottom player to the car
 * live layout. Mode 1 passes a ShowAudioTimerDialogAction to the fragment's withContext extension.
 * Any other mode applies the same connectivity gate as the other play buttons before toggling live
 * playback.
 */
package com.dorroria.europafmradio.ui.player.live

import android.view.View
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.extension.withContext

class LiveFullPlayerClickListener(
    private val fragment: LiveFullPlayerFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // setPlayerLayout emits only when the layout differs, so repeated taps while
                // already in the car layout notify no observer.
                fragment.bottomPlayerPresenter.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT)
            }
            1 -> {
                fragment.withContext(ShowAudioTimerDialogAction(fragment))
            }
            else -> {
                val activity = fragment.context as? EuropaFmBaseActivity
                if (activity?.isConnected() == true || !fragment.getAudioServiceManager().isIdle) {
                    if (fragment.getAudioServiceManager().isReadyToPlay) {
                        fragment.getLiveFullPlayerPresenter()
                        fragment.getAudioServiceManager().handleLivePlayerClick(
                            fragment.activity
                        )
                    } else {
                        // Connected or active, but not ready to play: the error dialog's accept
                        // action is a DisplayPlayerStopAction for this fragment.
                        fragment.activity?.showConnectionErrorDialogWithAccept(
                            DisplayPlayerStopAction(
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
    }
}
