/*
 * Copies a broadcast's start, end and live flag, and maps each of its three optional parts,
 * related program, special program and event, through its own mapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.shared.entity.BroadcastVO

class BroadcastMapperImpl(
    private val programMapper: ProgramMapper,
    private val specialMapper: SpecialMapper,
    private val eventMapper: EventMapper
) : BroadcastMapper {
    override fun map(input: BroadcastBO): BroadcastVO {
        return BroadcastVO(
            startDate = input.startDate,
            endDate = input.endDate,
            isLive = input.isLive,
            relatedProgram = input.relatedProgram?.let {
                programMapper.toProgramVO(it)
            },
            specialProgram = input.specialProgram?.let {
                specialMapper.toSpecialVO(it)
            },
            event = input.event?.let {
                eventMapper.map(it)
            }
        )
    }
}
