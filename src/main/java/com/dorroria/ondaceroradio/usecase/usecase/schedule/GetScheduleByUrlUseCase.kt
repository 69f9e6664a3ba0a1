/*
 * Declares how to fetch a schedule list, cut to a limit, as one Rx Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import io.reactivex.Single

interface GetScheduleByUrlUseCase {
    fun getScheduleByUrl(limit: Int, propertieUrl: String?): Single<List<ScheduleBO>>
}
