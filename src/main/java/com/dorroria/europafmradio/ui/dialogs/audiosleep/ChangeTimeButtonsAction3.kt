package com.dorroria.europafmradio.ui.dialogs.audiosleep

/**
 * Each repeat of the plus long press: one more step up.
 */
class ChangeTimeButtonsAction3(private val dialog: AudioSleepDialog) : () -> Unit {
    override fun invoke() {
        dialog.postTextIncrement()
    }
}
