/*
 * Maps the action code fixed at construction to one dialog operation per click; codes 0 and 2 only
 * dismiss, and any code other than 0 to 3 decrements.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.view.View
import android.widget.Toast
import com.dorroria.europafmradio.R

class AudioSleepClickListener(val dialog: AudioSleepDialog, private val action:Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> {
                dialog.presenter.resetSleepTimer()
                // The toast needs a context, so it is skipped when the dialog has none, but the
                // timer reset and dismiss still happen.
                dialog.context?.let {
                    Toast
                        .makeText(it, it.getText(R.string.sleep_timer_removed), Toast.LENGTH_LONG)
                        .show()
                }
                dialog.dismiss()
            }
            2 -> dialog.dismiss()
            3 -> dialog.postTextIncrement()
            else ->{
                dialog.postTextDecrement()
            }
        }
    }

}
