/*
 * Copies FreeWheel DTO fields into the business object, turning a null id into an empty string;
 * null input returns null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FreeWheelDTO
import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO

class FreeWheelMapperImpl : FreeWheelMapper {
    override fun mapFreeWheel(dto: FreeWheelDTO?) =
        dto?.run { FreeWheelBO(id ?: "", live, prerolls, prerollsDuration) }
}
