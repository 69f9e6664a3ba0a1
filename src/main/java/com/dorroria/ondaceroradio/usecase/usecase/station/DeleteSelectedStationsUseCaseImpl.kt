/*
 * Hands deletion straight to the selected-station repository for the given username, adding no
 * user lookup or mapping of its own.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository

import io.reactivex.Completable

class DeleteSelectedStationsUseCaseImpl(private val selectedStationRepository: SelectedStationRepository) :
    DeleteSelectedStationsUseCase {

    override fun delete(username: String): Completable = selectedStationRepository.deleteSelectedStation(username)
}
