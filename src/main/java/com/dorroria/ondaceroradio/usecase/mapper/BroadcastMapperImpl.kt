/*
 * Builds a broadcast business object by copying the start date, end date and live flag, and passes
 * the optional program, special and event parts to their own injected mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

class BroadcastMapperImpl(
    private val programMapper: ProgramMapper,
    private val specialMapper: SpecialMapper,
    private val eventMapper: EventMapper
) : BroadcastMapper {
    /**
     * Start and end dates are copied as they are, with no parsing, unlike BaseAudioMapperImpl,
     * which parses its date through DateMapper.
     */
    override fun toBroadcastBO(input: BroadcastDTO): BroadcastBO {
        // Program, special and event are each mapped only when present and stay null otherwise.
        return BroadcastBO(
            startDate = input.startDate,
            endDate = input.endDate,
            isLive = input.isLive,
            relatedProgram = input.relatedProgram?.let { relatedProgram ->
                programMapper.mapProgram(relatedProgram) },
            specialProgram = input.specialProgram?.let { special ->
                specialMapper.mapSpecial(special) },
            event = input.event?.let { event ->
                eventMapper.mapEvent(event) }
        )
    }
}
