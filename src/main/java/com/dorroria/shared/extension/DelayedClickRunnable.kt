/*
 * Runnable posted by ConnectionClickListener: the click action gets the view and any exception
 * propagates, while the error action gets null and its exceptions are only logged.
 */
package com.dorroria.shared.extension

import android.view.View
import com.dorroria.ondaceroradio.data.extension.logError

class DelayedClickRunnable(
    private val view: View,
    private val action: (View?) -> Unit,
    private val isConnectionError: Boolean
) : Runnable {

    override fun run() {
        if (!isConnectionError) {
            action(view)
        } else {
            // The error action gets no view; failures are only logged
            try {
                action(null)
            } catch (e: Exception) {
                view.logError(e)
            }
        }
    }
}
