/*
 * Runnable that stores the current wall-clock time in milliseconds in shared preferences through
 * the dialog's context, marking when a rating was requested; each run overwrites the previous
 * value.
 */
package com.dorroria.europafmradio.ui.dialogs.rating

import android.app.Dialog
import com.dorroria.shared.extension.getPreferences

class RatingRequestedTimestampSaver(private val dialog: Dialog) : Runnable {

    override fun run() {
        val context = dialog
                .context
        context
                .getPreferences("com.dorroria.europafm.SHARED_PREFERENCES")
                .edit()
                .putLong("RATING_ALREADY_REQUESTED_PREF", System.currentTimeMillis())
                .apply()
    }
}
