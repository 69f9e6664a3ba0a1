/*
 * Declares conversion of an event DTO into an event business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.EventDTO
import com.dorroria.ondaceroradio.usecase.entity.EventBO

interface EventMapper {
    fun mapEvent(input: EventDTO): EventBO
}
