/*
 * Converts stations in both directions. The BO direction may return null to skip a station, and
 * map is a default that delegates to mapToBO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.usecase.entity.StationBO

interface StationMapper {
    fun mapToDTO(input: StationBO) : StationDTO
    fun mapToBO(input: StationDTO) : StationBO?
    fun map(input: StationDTO): StationBO? = mapToBO(input)
}
