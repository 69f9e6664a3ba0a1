/*
 * Merges a day's broadcasts, global events and local events, orders them by start time, and
 * returns them through the callback. It also pushes a program's self link onto navigationEvents
 * for the fragment to observe.
 */
package com.dorroria.europafmradio.ui.main.schedule.scheduleday

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.TimeUtils

class ScheduleDayPresenterImpl : BasePresenter(), ScheduleDayPresenter {

    override val navigationEvents = MutableLiveData<Event<String>>()

    override fun emitSelfLink(programVO: ProgramVO) {
        // Only the first link whose rel is "self" is used, and a program without such a link emits
        // nothing.
        programVO.links
            .firstOrNull { it.rel == "self" }
            ?.href
            ?.let {
                // setValue has to run on the main thread.
                navigationEvents.setValue(Event(it))
            }
    }

    override fun fillBlocksInformation(
        schedule: ScheduleVO,
        completion: (scheduleInfo: List<BroadcastVO>) -> Unit
    ) {
        val broadcasts = schedule.broadcasts +
            schedule.globalEvents +
            schedule.localEvents

        // Entries for which parseDate returns null get a null key, which sortedBy places before
        // every dated entry. The sort is stable, so entries with equal times keep the order
        // broadcasts, global events, then local events.
        broadcasts.sortedBy {
            TimeUtils.parseDate(
                it.startDate,
                "yyyy-MM-dd'T'HH:mm:ss"
            )?.time
        }.run {
            completion(this)
        }
    }
}
