/*
 * Only logs the href of a section's first link whose rel is "self"; sections with no such link, or
 * a null href, are skipped silently.
 */
package com.dorroria.europafmradio.ui.main.androidauto

import com.dorroria.shared.entity.ProgramSectionVO
import timber.log.Timber

object NoActionSectionObserver : Function1<ProgramSectionVO, Unit> {
    override fun invoke(programSection: ProgramSectionVO) {
        programSection.links.find {
            it.rel == "self"
        }?.href?.let {
            Timber.i("AUTO no action for $it")
        }
    }
}
