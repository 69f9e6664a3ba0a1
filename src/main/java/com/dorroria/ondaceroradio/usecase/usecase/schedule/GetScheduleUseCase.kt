/*
 * Declares how to load schedule days from a schedule URL and an optional properties URL.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import io.reactivex.Single

interface GetScheduleUseCase {
    fun getSchedule(scheduleUrl: String, propertiesUrl: String?): Single<List<ScheduleBO>>
}
