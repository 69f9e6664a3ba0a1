/*
 * Defines the presenter that a schedule day screen uses. It merges a day's entries and returns
 * them through a completion callback, and it publishes a program's link as an Event on
 * navigationEvents. onProgramSelected only forwards to emitSelfLink.
 */
package com.dorroria.europafmradio.ui.main.schedule.scheduleday

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.utils.Event

interface ScheduleDayPresenter {

    fun fillBlocksInformation(
        schedule: ScheduleVO,
        completion: (scheduleInfo: List<BroadcastVO>) -> Unit
    )

    val navigationEvents: MutableLiveData<Event<String>>

    fun emitSelfLink(programVO: ProgramVO)

    fun onProgramSelected(programVO: ProgramVO) = emitSelfLink(programVO)
}
