/*
 * Reads the stored selected station as a Maybe, converts it to a business object with the mapper,
 * and falls back to a caller-supplied station when nothing is stored.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper

import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class GetSelectedStationOrDefaultUseCaseImpl(private val selectedStationRepository: SelectedStationRepository, private val stationMapper: StationMapper) :
    GetSelectedStationOrDefaultUseCase {

    /**
     * An empty Maybe emits defaultStation exactly as given. A repository error reaches the
     * subscriber as an error, not as the default.
     */
    override fun getSelectedStationOrDefault(defaultStation: StationBO): MaybeSwitchIfEmptySingle<StationBO> =
        MaybeSwitchIfEmptySingle(selectedStationRepository.getSelectedStation().map(stationMapper::map),
            Single.just(defaultStation))
}
