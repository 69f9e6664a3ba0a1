/*
 * Watches touches on the time buttons and calls the presenter's resetAutoSignal when a finger
 * lifts or the gesture is cancelled; both action branches behave the same.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.view.MotionEvent
import android.view.View

class AudioSleepTouchListener(val dialog: AudioSleepDialog, private val action:Int) :
    View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        return when (action) {
            0 -> {
                if (motionEvent?.action == MotionEvent.ACTION_UP || motionEvent?.action == MotionEvent.ACTION_CANCEL) {
                    dialog.presenter.resetAutoSignal()
                }
                // Returning false lets the view keep handling the event, so its click and
                // long-click listeners still fire.
                false
            }
            else ->{
                if (motionEvent?.action == MotionEvent.ACTION_UP || motionEvent?.action == MotionEvent.ACTION_CANCEL) {
                    dialog.presenter.resetAutoSignal()
                }
                false
            }
        }
    }

}
