/*
 * Supplies the save step as a Callable for Completable.defer. The station is mapped to a DTO and
 * the repository is called only when the Callable runs.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO

import io.reactivex.Completable

import java.util.concurrent.Callable

class StationSaveCallable(
        val station: StationBO,
        val useCase: SaveSelectedStationUseCaseImpl
) : Callable<Completable> {
    /**
     * Reads the repository and mapper through the owning use case, so it depends on those fields
     * staying public.
     */
    override fun call(): Completable =
            useCase.selectedStationRepository.saveSelectedStation(useCase.stationMapper.mapToDTO(station))
}
