/*
 * Runnable that rewrites the timer text by passing the current text to the presenter's
 * decrementTime for code 0 or incrementTime for any other code, then reports the new text to the
 * dialog and refreshes its button states.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

import android.widget.TextView
import com.dorroria.europafmradio.R

class AudioSleepTextRunnable (private val dialog: AudioSleepDialog, private val textView: TextView, private val action:Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> textView.text = dialog.presenter.decrementTime(
                if(textView.text.toString() == textView.context.getString(R.string._hh_mm_ss)){
                    textView.context.getString(R.string._00_00_02)
                }else {
                    textView.text.toString()
                }
            )
            else -> textView.text = dialog.presenter.incrementTime(
                if(textView.text.toString() == textView.context.getString(R.string._hh_mm_ss)){
                    textView.context.getString(R.string._00_00_02)
                }else {
                    textView.text.toString()
                }
            )
        }
        dialog.itemSelected(this.textView.text.toString())
        dialog.updateButtonStates()
    }
}
