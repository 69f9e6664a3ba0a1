/*
 * Contract for the schedule screen: the fragment calls loadSchedule and sendTrackingEvent and
 * observes the resulting pages in schedulePagesLiveData.
 */
package com.dorroria.europafmradio.ui.main.schedule

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ScheduleVO

interface SchedulePresenter {

    val schedulePagesLiveData: MutableLiveData<List<ScheduleVO>>

    fun loadSchedule()
    fun sendTrackingEvent()
}
