/*
 * Declares conversion of an optional FreeWheel DTO, returning null when none is given.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FreeWheelDTO
import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO

interface FreeWheelMapper {
    fun mapFreeWheel(dto: FreeWheelDTO?): FreeWheelBO?
}
