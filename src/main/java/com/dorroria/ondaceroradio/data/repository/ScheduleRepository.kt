/*
 * Declares a read of one station schedule, with an optional header URL that callers may pass as
 * null.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.StationScheduleDTO

import io.reactivex.Single

interface ScheduleRepository {
    fun getSchedule(scheduleUrl: String, headerUrl: String?): Single<StationScheduleDTO>
}
