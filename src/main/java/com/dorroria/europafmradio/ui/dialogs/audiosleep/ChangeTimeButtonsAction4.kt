package com.dorroria.europafmradio.ui.dialogs.audiosleep

/**
 * Each repeat of the minus long press: one more step down.
 */
class ChangeTimeButtonsAction4(private val dialog: AudioSleepDialog) : () -> Unit {
    override fun invoke() {
        dialog.postTextDecrement()
    }
}
