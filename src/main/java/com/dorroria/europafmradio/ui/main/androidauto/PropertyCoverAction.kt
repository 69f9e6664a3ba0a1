/*
 * Opens a cover's highlights through the home presenter when present. If highlights are pending,
 * it also stores the cover's programs URL in browse state and sets it as the title.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.europafmradio.entity.PropertyCoverVO
import timber.log.Timber

internal class PropertyCoverAction(private val fragment: AndroidAutoManagementFragment) :
    (PropertyCoverVO) -> Unit {

    override fun invoke(propertyCover: PropertyCoverVO) {
        if (propertyCover.highlights != null) {
            fragment.homePresenter.openUrl(propertyCover.highlights!!)
        }

        // highlights URL request
        if (fragment.pendingHighlights) {
            val programsUrl = propertyCover.programsUrl
            Timber.i("AUTO loadProgramsInfo highlights for Portada $programsUrl")
            fragment.browseState.programsUrl = programsUrl
            fragment.homePresenter.setTitle(programsUrl)
            // Clearing the flag makes later covers skip this step until the flag is set again.
            fragment.pendingHighlights = false
        }
    }
}
