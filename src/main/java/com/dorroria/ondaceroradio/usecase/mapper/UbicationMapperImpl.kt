/*
 * Returns null for a null DTO; otherwise it builds a UbicationBO from region and province, passed
 * positionally in that order.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UbicationDTO
import com.dorroria.ondaceroradio.usecase.entity.UbicationBO

class UbicationMapperImpl: UbicationMapper {
    override fun mapUbication(dto: UbicationDTO?): UbicationBO? {
        return dto?.let {
            UbicationBO(dto.region, dto.province)
        }
    }
}
