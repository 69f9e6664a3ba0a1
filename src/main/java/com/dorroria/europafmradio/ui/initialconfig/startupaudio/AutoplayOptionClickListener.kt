/*
 * Turns a tap on one of the two startup-audio buttons into a boolean for the fragment's presenter,
 * then moves on to MainActivity. The steps run strictly in sequence through callbacks:
 * setNotificationsEnabled finishes first, then refreshTooltips, and only then is MainActivity
 * started and the current activity finished.
 */
package com.dorroria.europafmradio.ui.initialconfig.startupaudio

import android.view.View
import com.dorroria.europafmradio.ui.main.MainActivity

class AutoplayOptionClickListener(
        private val fragment: InitialConfigStartUpAudioFragment,
        private val choice: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only PLAY passes true; NOT_PLAY and any other integer fall to the else branch and pass
        // false.
        when (choice) {
            PLAY -> {
                fragment.presenter.setNotificationsEnabled(true) {
                    fragment.presenter.refreshTooltips {
                        // If the fragment is no longer attached when the callbacks run, activity
                        // is null and nothing is started or finished.
                        fragment.activity?.apply {
                            MainActivity.start(this)
                            finish()
                        }
                    }
                }
            }
            else -> {
                fragment.presenter.setNotificationsEnabled(false) {
                    fragment.presenter.refreshTooltips {
                        fragment.activity?.apply {
                            MainActivity.start(this)
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val PLAY = 0
        const val NOT_PLAY = 1
    }
}
