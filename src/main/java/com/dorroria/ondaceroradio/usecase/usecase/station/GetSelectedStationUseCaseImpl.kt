/*
 * Works like the default-taking variant, but the fallback is a newly built StationBO, giving
 * callers a blank station instead of an empty result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper

import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class GetSelectedStationUseCaseImpl(
        private val selectedStationRepository: SelectedStationRepository,
        private val stationMapper: StationMapper)
    : GetSelectedStationUseCase {

    /**
     * StationBO() is built on each call, and the interface's selectedStation property calls this
     * function too, so every read gets its own fallback instance.
     */
    override fun getSelectedStation(): MaybeSwitchIfEmptySingle<StationBO> =
            MaybeSwitchIfEmptySingle(
                    selectedStationRepository.getSelectedStation()
                            .map(stationMapper::map),
                    Single.just(StationBO()))
}
