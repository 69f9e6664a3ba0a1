/*
 * Maps a schedule by passing each broadcast DTO through the broadcast mapper, keeping input order;
 * an empty input gives an empty list.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

class ScheduleMapperImpl(
    private val broadcastMapper: BroadcastMapper,
    private val dateMapper: DateMapper
) : ScheduleMapper {

    override fun mapSchedule(input: List<BroadcastDTO>): ArrayList<BroadcastBO> {
        return input.map { broadcastMapper.toBroadcastBO(it) } as ArrayList<BroadcastBO>
    }
}
