/*
 * Handles clicks for several player buttons in one listener, picking the action from the integer
 * mode given at construction. Each branch casts the held fragment to the type it expects, so the
 * caller must pair each mode with the matching fragment or the click throws ClassCastException.
 * Mode 0 and the fallback branch switch the bottom player presenter between car and full audio
 * layouts. Modes 1 and 3 gate playback on connectivity or a non-idle audio service and show error
 * dialogs otherwise. Modes 2, 4 and 5 delegate speed and seeking to the full player presenter.
 * PlayerClickListener is another name for the class.
 */
package com.dorroria.europafmradio.ui.player.audio

import android.view.View
import androidx.fragment.app.Fragment
import com.dorroria.europafmradio.extension.cancelSleepModeAlarm
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.europafmradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager

class AudioFullPlayerClickListener(
    private val fragment: Fragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (fragment as AudioFullPlayerFragment).bottomPlayerPresenter.value.run {
                    setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.CAR_AUDIO_LAYOUT)
                }
            }

            1 -> {
                with(fragment as AudioFullPlayerFragment) {
                    // Proceeds when the host activity reports a connection or the service is not
                    // idle, so a non-idle service can still be controlled while disconnected; a
                    // context that is not EuropaFmBaseActivity leaves only the idle check.
                    if ((context as? EuropaFmBaseActivity)?.isConnected == true || !audioServiceManager.isIdle) {
                        // When playback is not allowed, an accept dialog carrying
                        // FullPlayerPlayAcceptAction for this fragment is shown instead.
                        if (audioServiceManager.isPlaybackAllowed) {
                            AudioServiceManager.handleLivePlayerClick(
                                audioServiceManager,
                                activity
                            )
                        } else {
                            activity?.let {
                                it.showConnectionErrorDialogWithAccept(
                                    FullPlayerPlayAcceptAction(this),
                                    null
                                )
                            }
                        }
                    } else {
                        // Neither connected nor active: a plain connection error dialog, skipped
                        // when the fragment has no activity.
                        activity?.let { it.showConnectionErrorDialog(null) }
                    }
                }
            }

            2 -> {
                with(fragment as AudioFullPlayerFragment) {
                    // Passing null makes the presenter step to the next speed in its cycle rather
                    // than set a specific one.
                    audioFullPlayerPresenter.setSpeed(null)
                }
            }

            3 -> {
                with(fragment as AudioFullPlayerFragment) {
                    // The sleep-mode alarm is cancelled first, even when the checks below then
                    // refuse to play.
                    context?.cancelSleepModeAlarm()

                    if ((context as? EuropaFmBaseActivity)?.isConnected == true || !audioServiceManager.isIdle) {
                        // Unlike mode 1, this checks isReadyToPlay and calls playAudio directly,
                        // with FullPlayerRestartAcceptAction as the dialog fallback.
                        if (audioServiceManager.isReadyToPlay) {
                            audioServiceManager.playAudio(activity)
                        } else {
                            activity?.let {
                                it.showConnectionErrorDialogWithAccept(
                                    FullPlayerRestartAcceptAction(this),
                                    null
                                )
                            }
                        }
                    } else {
                        activity?.let { it.showConnectionErrorDialog(null) }
                    }
                }
            }

            4 -> {
                with(fragment as AudioFullPlayerFragment) {
                    audioFullPlayerPresenter.seekForward()
                }
            }

            5 -> {
                with(fragment as AudioFullPlayerFragment) {
                    audioFullPlayerPresenter.seekBackward()
                }
            }

            else -> {
                // This branch expects an AudioCarPlayerFragment, not the full player, and returns
                // to the full audio layout.
                with(fragment as AudioCarPlayerFragment) {
                    bottomPlayerPresenter.value.run {
                        setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.FULL_AUDIO_LAYOUT)
                    }
                }
            }
        }
    }
}

typealias PlayerClickListener = AudioFullPlayerClickListener
