/*
 * Builds a ScheduleVO from a ScheduleBO. It formats the day three ways with the injected
 * DateMapper and converts each broadcast list with BroadcastMapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.shared.entity.ScheduleVO
import java.util.Locale

class ScheduleMapperImpl(
    private val broadcastMapper: BroadcastMapper,
    private val dateMapper: DateMapper
) : ScheduleMapper {

    override fun toScheduleVO(input: ScheduleBO): ScheduleVO =
        with(input) {
            ScheduleVO(
                day = dateMapper.format2(day, "d"),
                dayOfWeek = dateMapper.format2(
                    day,
                    "EEE"
                ).replace(".", "").uppercase(Locale.ROOT),
                comparableDate = dateMapper.format2(day, "dd/MM/yyyy"),
                broadcasts = broadcasts.map { broadcastMapper.map(it) },
                globalEvents = globalEvents?.map { broadcastMapper.map(it) } ?: emptyList(),
                localEvents = localEvents?.map { broadcastMapper.map(it) } ?: emptyList(),
                isPastDay = false
            )
        }
}
