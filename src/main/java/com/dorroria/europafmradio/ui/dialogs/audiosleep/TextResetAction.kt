/*
 * Invoking it steps the dialog's time down one hour through postTextReset.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

class TextResetAction (private val dialog: AudioSleepDialog): ()->Unit {
    override fun invoke() {
        dialog.postTextReset()
    }
}
