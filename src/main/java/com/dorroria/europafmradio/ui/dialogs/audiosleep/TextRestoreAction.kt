/*
 * Invoking it steps the dialog's time up one hour through postTextRestore.
 */
package com.dorroria.europafmradio.ui.dialogs.audiosleep

class TextRestoreAction (private val dialog: AudioSleepDialog): ()->Unit {
    override fun invoke() {
        dialog.postTextRestore()
    }
}
