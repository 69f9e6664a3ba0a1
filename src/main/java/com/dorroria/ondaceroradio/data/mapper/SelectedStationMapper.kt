package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.entity.StationDTO

/**
 * Only the DAO direction can fail; the reverse mapping always succeeds.
 */
interface SelectedStationMapper {
    // stationId, name, frequency & username must not be null or empty. If any of them is, this method will return null
    fun toSelectedStationDAO(input: StationDTO): SelectedStationDAO?

    fun toStationDTO(input: SelectedStationDAO): StationDTO

    fun map(input: SelectedStationDAO): StationDTO = toStationDTO(input)
}
