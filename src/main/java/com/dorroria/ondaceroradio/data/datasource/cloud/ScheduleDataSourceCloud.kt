/*
 * Declares a schedule fetch by URL with an optional date string.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface ScheduleDataSourceCloud {
    fun getSchedule(scheduleUrl: String, date: String?): Single<*>
}
