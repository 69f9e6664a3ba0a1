/*
 * Handles taps on the home header's two live buttons: index 0 plays the LIVE channel and every
 * other index plays NATIONAL_EVENT. Both branches go through the same gate. A tap continues when
 * the activity reports a connection or the player is not idle. Playback then starts only if the
 * audio service is ready to play. Otherwise the user sees a connection error dialog, and in the
 * not-ready case that dialog carries an accept action built from the fragment.
 */
package com.dorroria.europafmradio.ui.main.home

import android.view.View
import com.dorroria.europafmradio.extension.showConnectionErrorDialog
import com.dorroria.europafmradio.extension.showConnectionErrorDialogWithAccept
import com.dorroria.europafmradio.ui.base.EuropaFmBaseActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class HomeClickListener(val fragment: HomeFragment, val buttonIndex: Int) : android.view.View.OnClickListener {

    override fun onClick(view: View?) {
        when(buttonIndex) {
            0 -> {
                // The action is null when no event has been posted yet, and null never equals
                // NEW_STATE_STOPPED.
                val event = fragment.audioServiceManager.audioSourceEvent.value
                val action = event?.content?.first

                if (action == AudioBroadcastConstants.NEW_STATE_STOPPED) {
                    // The rating flag is raised whenever the player last stopped, even if the play
                    // attempt below ends in an error dialog.
                    fragment.isRatingPending = true
                }

                // A safe cast is used, so a detached fragment or a host of another activity type
                // gives null, and then only a non-idle player lets the tap through.
                val activity = fragment.context as? EuropaFmBaseActivity
                // check if it is netConnection error
                if ((activity != null && activity.isConnected()) || !fragment.audioServiceManager.isIdle()) {
                    // check if audio services is loaded
                    if (fragment.audioServiceManager.isReadyToPlay()) {
                        // Controls are disabled before the play request, and this listener never
                        // enables them again.
                        fragment.setControlsEnabled(false)
                        // Only the LIVE path tags the request with source "header"; the secondary
                        // path leaves source at playLiveSignal's default.
                        fragment.audioServiceManager.playLiveSignal(
                            AudioServiceManager.LiveSignalChannel.LIVE,
                            fragment.activity,
                            source = "header"
                        )
                    } else {
                        // If the fragment has lost its activity, no dialog is shown and the tap
                        // has no effect.
                        fragment.activity?.let { homeActivity ->
                            showConnectionErrorDialogWithAccept(
                                homeActivity,
                                PopulateSingleLiveAction(fragment),
                                null
                            )
                        }
                    }
                } else {
                    // Reached with no connection and an idle player; this dialog has no retry
                    // action.
                    fragment.activity?.let { homeActivity ->
                        showConnectionErrorDialog(
                            activity = homeActivity,
                            theme = null
                        )
                    }
                }
            }
            else -> {
                // Any buttonIndex other than 0 lands here; unlike index 0, this branch never
                // touches isRatingPending.
                val activity = fragment.context as? EuropaFmBaseActivity
                // check if it is netConnection error
                if ((activity != null && activity.isConnected()) || !fragment.audioServiceManager.isIdle()) {
                    // check if audio services is loaded
                    if (fragment.audioServiceManager.isReadyToPlay()) {
                        fragment.setControlsEnabled(false)
                        fragment.audioServiceManager.playLiveSignal(
                            AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT,
                            fragment.activity
                        )
                    } else {
                        fragment.activity?.let { homeActivity ->
                            showConnectionErrorDialogWithAccept(
                                homeActivity,
                                PopulateSecondaryLiveAction(fragment),
                                null
                            )
                        }
                    }
                } else {
                    fragment.activity?.let { homeActivity ->
                        showConnectionErrorDialog(
                            activity = homeActivity,
                            theme = null
                        )
                    }
                }
            }
        }
    }


}
