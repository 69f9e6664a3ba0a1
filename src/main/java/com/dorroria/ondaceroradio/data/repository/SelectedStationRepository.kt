/*
 * Declares storage for the selected station: delete it by username, save a StationDTO, and read it
 * back if one is present.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.StationDTO

import io.reactivex.Completable
import io.reactivex.Maybe

interface SelectedStationRepository {
    fun deleteSelectedStation(username: String): Completable
    fun saveSelectedStation(station: StationDTO): Completable
    fun getSelectedStation(): Maybe<StationDTO>
}
