/*
 * Converts an optional UbicationDTO into an optional UbicationBO, so callers can pass absent data
 * straight in.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UbicationDTO
import com.dorroria.ondaceroradio.usecase.entity.UbicationBO

interface UbicationMapper {
    fun mapUbication(dto: UbicationDTO?) : UbicationBO?
}
