/*
 * Derives a program sections path from a section's "self" link and asks the sections presenter to
 * load it. Links without "section" in them are only logged.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.ProgramSectionVO
import timber.log.Timber

class ProgramSectionObserver(private val fragment: AndroidAutoManagementFragment): Function1<ProgramSectionVO, Unit> {
    override fun invoke(programSection: ProgramSectionVO) {
        Timber.i("AUTO observed programSection sublevel with list items is $programSection")
        programSection.links.find { linkVO ->
            linkVO.rel == "self"
        }?.href?.let { path ->
            if (path.contains("section")) {
                // Cuts at the first "section": for example "/programs/42/sections/7" gives
                // "/programs/42/", and the trailing slash is kept.
                val index = path.indexOf("section", 0)
                val programSectionPath = path.substring(0, index)
                Timber.i("AUTO observed url program section is $programSectionPath")
                fragment.programSectionsPresenter
                    .loadSections(programSectionPath, true)
            } else {
                Timber.i("AUTO no action for $path")
            }
        }
    }
}
