/*
 * Declares the one-way conversion of a StationDetailDTO into a StationDetailBO; there is no
 * reverse direction.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO

interface StationDetailMapper {
    fun mapStationDetail(input: StationDetailDTO): StationDetailBO
}
