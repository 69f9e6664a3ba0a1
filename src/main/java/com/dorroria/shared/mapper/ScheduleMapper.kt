/*
 * Declares conversion of a ScheduleBO into a ScheduleVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.shared.entity.ScheduleVO

interface ScheduleMapper {

    fun toScheduleVO(input: ScheduleBO): ScheduleVO
}
