/*
 * Fetches schedules by passing the URL and nullable date unchanged to ScheduleApi.getSchedules;
 * this class does no checking of the date format.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.ScheduleApi

import io.reactivex.Single

class ScheduleDataSourceCloudImpl(private val scheduleApi: ScheduleApi): ScheduleDataSourceCloud {
    override fun getSchedule(scheduleUrl: String, date: String?): Single<*> {
        return scheduleApi.getSchedules(scheduleUrl, date)
    }
}
