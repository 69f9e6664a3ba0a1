/*
 * Forwards schedule requests to ScheduleDataSourceCloud with both arguments unchanged, a null
 * headerUrl included, and casts the result to Single<StationScheduleDTO>.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.StationScheduleDTO

import io.reactivex.Single

class ScheduleRepositoryImpl(
    private val scheduleDataSourceCloud: ScheduleDataSourceCloud
) :
    ScheduleRepository {
    override fun getSchedule(scheduleUrl: String, headerUrl: String?): Single<StationScheduleDTO> {
        return scheduleDataSourceCloud.getSchedule(scheduleUrl, headerUrl) as Single<StationScheduleDTO>
    }
}
