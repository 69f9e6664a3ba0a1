/*
 * Loads schedule days from the repository and regroups their broadcasts so that each day's
 * timetable runs past midnight until 05:59:59 UTC of the next date. It walks the days from last to
 * first. Broadcasts starting at or before 05:59:59 UTC of their own date are held back and added
 * to the previous day's timetable on the next pass, and the finished list is reversed back to the
 * repository order. Global and local events are mapped as they are, with no regrouping.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import com.dorroria.ondaceroradio.data.repository.ScheduleRepository
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.ondaceroradio.usecase.mapper.BroadcastMapper
import com.dorroria.ondaceroradio.usecase.mapper.DateMapper
import com.dorroria.ondaceroradio.usecase.mapper.ScheduleMapper
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class GetScheduleUseCaseImpl(
    private val scheduleRepository: ScheduleRepository,
    private val scheduleMapper: ScheduleMapper,
    private val broadcastMapper: BroadcastMapper,
    private val dateMapper: DateMapper
) : GetScheduleUseCase {

    override fun getSchedule(
        scheduleUrl: String,
        propertiesUrl: String?
    ): Single<List<ScheduleBO>> {
        return scheduleRepository.getSchedule(scheduleUrl, propertiesUrl)
            .map { scheduleDTOList ->
                var broadcastsDTOFor5AM: MutableList<BroadcastDTO> =
                    mutableListOf()
                val scheduleBOList: MutableList<ScheduleBO> = mutableListOf()
                // Walking backwards lets each day's early-morning broadcasts be carried into the
                // day before it. For example, a broadcast at 02:00 on day N ends up in day N-1's
                // timetable, while one at 06:00 stays on day N.
                for (scheduleDTO in scheduleDTOList.reversed()) {
                    val timeTableBroadcasts: MutableList<BroadcastDTO> = mutableListOf()
                    val timeTableBroadcastsFor5AM: MutableList<BroadcastDTO> =
                        mutableListOf()
                    // Reads start times as UTC with no zone or milliseconds in the text, so the
                    // cutoff below is compared at whole-second resolution.
                    val dateFormatAux =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                    for (broadcastDTO in scheduleDTO.broadcasts) {
                        val broadcastDate = dateFormatAux.parse(broadcastDTO.startDate)
                        if (broadcastDate != null) {
                            // Cutoff is the broadcast's own UTC date with the time forced to
                            // 05:59:59.000; a start exactly at the cutoff counts as early, because
                            // after() is false.
                            val broadcastDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            broadcastDateCalendar.apply {
                                time = broadcastDate
                                set(Calendar.HOUR_OF_DAY, 5)
                                set(Calendar.MINUTE, 59)
                                set(Calendar.SECOND, 59)
                                set(Calendar.MILLISECOND, 0)
                            }
                            if (broadcastDate.after(broadcastDateCalendar.time)) {
                                timeTableBroadcastsFor5AM.add(broadcastDTO)
                            } else {
                                timeTableBroadcasts.add(broadcastDTO)
                            }
                        } else {
                            // A broadcast with a null parse result stays on its own day.
                            timeTableBroadcastsFor5AM.add(broadcastDTO)
                        }
                    }
                    val timeTable = scheduleMapper.mapSchedule(timeTableBroadcastsFor5AM)

                    // The cast requires mapSchedule to return a list that supports addAll;
                    // broadcasts carried from the following date are placed after this day's own
                    // broadcasts.
                    if (broadcastsDTOFor5AM.size > 0) {
                        (timeTable as MutableList<BroadcastBO>).addAll(scheduleMapper.mapSchedule(broadcastsDTOFor5AM))
                        broadcastsDTOFor5AM.clear()
                    }
                    val dateAux = scheduleDTO.day
                    val dateStringAux = dateMapper.parseDate(dateAux, "yyyy-MM-dd")
                    scheduleBOList.add(
                        ScheduleBO(
                            dateStringAux,
                            timeTable,
                            scheduleDTO.globalEvents?.map {
                                broadcastMapper.toBroadcastBO(it)
                            },
                            scheduleDTO.localEvents?.map {
                                broadcastMapper.toBroadcastBO(it)
                            }
                        )
                    )
                    // This day's early broadcasts become the carry for the next pass, which
                    // handles the preceding day.
                    broadcastsDTOFor5AM = timeTableBroadcasts
                }
                // Reversing undoes the backward walk, so the days come out in the order the
                // repository returned them.
                scheduleBOList.reversed()
            }
    }
}
