/*
 * Declares conversion of an EventBO into an EventVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.EventBO
import com.dorroria.shared.entity.EventVO

interface EventMapper {
    fun map(input: EventBO): EventVO
}
