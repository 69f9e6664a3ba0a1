/*
 * Opens the program detail screen for the URL carried by the event when the event yields unhandled
 * content and the fragment has a context.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.utils.Event

internal class ProgramDetailOpenAction(private val fragment: AndroidAutoManagementFragment) :
    (Event<String>) -> Unit {

    override fun invoke(event: Event<String>) {
        val programUrl = event.contentIfNotHandled
        programUrl?.let { url ->
            fragment.context?.let { context ->
                ProgramDetailActivity.start(context, url)
            }
        }
    }
}
