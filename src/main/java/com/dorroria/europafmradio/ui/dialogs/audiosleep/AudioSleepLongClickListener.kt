/*
 * Starts a repeating time change on long press: code 0 posts one increment and starts the
 * presenter's auto signal with ChangeTimeButtonsAction3, and any other code posts a decrement and
 * uses ChangeTimeButtonsAction4. Pairs with AudioSleepTouchListener, which calls resetAutoSignal
 * on release.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.view.View

class AudioSleepLongClickListener(val dialog: AudioSleepDialog, private val action:Int) :
    View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        return when (action) {
            0 -> {
                dialog.postTextIncrement()
                dialog.presenter.enableAutoSignal()
                dialog.presenter.startAutoSignal(
                    ChangeTimeButtonsAction3(
                        dialog
                    )
                )
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // its click.
                false
            }
            else -> {
                dialog.postTextDecrement()
                dialog.presenter.enableAutoSignal()
                dialog.presenter.startAutoSignal(
                    ChangeTimeButtonsAction4(
                        dialog
                    )
                )
                false
            }
        }
    }

}
