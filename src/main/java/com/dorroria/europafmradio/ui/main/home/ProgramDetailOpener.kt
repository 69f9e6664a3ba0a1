/*
 * Opens the program detail screen for a link carried in an Event.
 */
package com.dorroria.europafmradio.ui.main.home

import com.dorroria.europafmradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.utils.Event

class ProgramDetailOpener(private val homeFragment: HomeFragment):(Any?) -> Unit {
    override fun invoke(event: Any?) {
        val eventVo = event as Event<*>
        // Nothing opens when getContentIfNotHandled returns null or the fragment has no context.
        eventVo.getContentIfNotHandled()?.let { link ->
            homeFragment.context?.let {
                ProgramDetailActivity.start(
                    it,
                    link as String
                )
            }
        }
    }

}
