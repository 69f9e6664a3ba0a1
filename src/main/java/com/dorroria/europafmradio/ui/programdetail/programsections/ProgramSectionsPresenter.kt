/*
 * Defines the contract the sections fragment relies on: sections carries the loaded list and
 * sectionClicks the latest clicked section. loadSections and onSectionSelected only forward their
 * arguments unchanged to getProgramSections and onProgramSectionSelected.
 */
package com.dorroria.europafmradio.ui.programdetail.programsections

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramSectionVO

interface ProgramSectionsPresenter {
    val sections: MutableLiveData<List<ProgramSectionVO>>
    val sectionClicks: MutableLiveData<ProgramSectionVO>
    fun getProgramSections(programSectionUrl: String, force: Boolean)
    fun loadSections(programDetailUrl: String, backgroundUpdate: Boolean) = getProgramSections(programDetailUrl, backgroundUpdate)
    fun onProgramSectionSelected(programSectionVO: ProgramSectionVO)
    fun onSectionSelected(programSection: ProgramSectionVO) = onProgramSectionSelected(programSection)
}
