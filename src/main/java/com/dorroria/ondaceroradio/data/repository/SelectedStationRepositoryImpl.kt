/*
 * Stores the selected station through SelectedStationDataSourceLocal. SelectedStationMapper
 * converts StationDTO to SelectedStationDAO on save and back again on read.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocal
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapper

import io.reactivex.Completable
import io.reactivex.Maybe

class SelectedStationRepositoryImpl(
    private val selectedStationDataSourceLocal: SelectedStationDataSourceLocal,
    private val selectedStationMapper: SelectedStationMapper
    ) : SelectedStationRepository {

    override fun deleteSelectedStation(username: String): Completable {
        return selectedStationDataSourceLocal.delete(username)
    }

    override fun saveSelectedStation(station: StationDTO): Completable {
        // The mapper may return null. In that case nothing is inserted, yet the returned
        // Completable still completes, so callers cannot tell a skipped save from a stored one.
        val selectedStationDAO: SelectedStationDAO? = selectedStationMapper.toSelectedStationDAO(station)
        return if (selectedStationDAO != null) {
            selectedStationDataSourceLocal.insert(selectedStationDAO)
        } else {
            Completable.complete()
        }
    }

    override fun getSelectedStation(): Maybe<StationDTO> {
        // Unlike delete, this read takes no username. An empty Maybe stays empty, and the mapper
        // runs only when a row is emitted.
        return (selectedStationDataSourceLocal.getSelectedStation() as Maybe<SelectedStationDAO>).map { selectedStationDAO ->
            selectedStationMapper.map(selectedStationDAO)
        }
    }

}
