/*
 * Declares conversion of a list of broadcast DTOs into a mutable broadcast list.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

interface ScheduleMapper {
    fun mapSchedule(input: List<BroadcastDTO>): ArrayList<BroadcastBO>
}
