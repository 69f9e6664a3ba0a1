/*
 * Sets out how a programs view talks to its presenter: LiveData for the full, featured and
 * selected programs, calls to load, fetch or refresh them, and page metrics. Both click handlers
 * default to selectProgram, so an implementation needs to supply only that one.
 */
package com.dorroria.europafmradio.ui.main.ondemand.programs

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.utils.Event

interface OnDemandProgramsPresenter {
    fun selectProgram(programVO: ProgramVO)
    fun onProgramItemClicked(programVO: ProgramVO) = selectProgram(programVO)
    fun onProgramClicked(programVO: ProgramVO) = selectProgram(programVO)
    fun onPullToRefreshSwiped()
    fun getPrograms(): MutableLiveData<List<ProgramVO>>
    fun loadPrograms(onDemandProgramsProperty: PropertyVO, force: Boolean)
    fun fetchPrograms(onDemandProgramsProperty: PropertyVO)
    fun getFeaturedPrograms(): MutableLiveData<List<ProgramVO>>
    fun getSelectedProgram(): MutableLiveData<Event<ProgramVO>>
    fun sendPageMetrics(isMoreProgramsSection: Boolean)
}
