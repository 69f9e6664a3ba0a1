/*
 * Replaces the logged user's selected station. It resolves the user, deletes that user's earlier
 * selections, and then saves the given station. The fields are public so that StationSaveCallable
 * can reach the repository and mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class SaveSelectedStationUseCaseImpl(
        val loggedUserUseCase: GetLoggedUserUseCase,
        val selectedStationRepository: SelectedStationRepository,
        val deleteSelectedStationsUseCase: DeleteSelectedStationsUseCase,
        val stationMapper: StationMapper)
    : SaveSelectedStationUseCase {

    override fun saveSelectedStation(station: StationBO): Completable =
            loggedUserUseCase.getLoggedUser("NO_USER_LOGIN_USERNAME").flatMapCompletable {
                // This changes the caller's StationBO object in place, so the caller also sees the
                // new username after the save runs.
                station.apply {
                    username = it.name
                }

                // defer delays building the save Completable until the delete has completed. A
                // failed delete therefore stops the save from starting.
                deleteSelectedStationsUseCase.delete(it.name)
                        .andThen(Completable.defer(
                                StationSaveCallable(station, this)
                        ))
            }
}
