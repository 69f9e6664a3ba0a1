/*
 * Forwards station requests to StationDataSourceCloud, passing the URL and the nullable credential
 * header and module id unchanged. It casts the result to a mutable list of StationDTO.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.StationDTO

import io.reactivex.Single

class StationRepositoryImpl(
    private val stationDataSourceCloud: StationDataSourceCloud
) :
    StationRepository {
    override fun getStations(
        url: String,
        credentialHeader: String?,
        moduleId: String?
    ): Single<MutableList<StationDTO>> {
        return stationDataSourceCloud.getStation(url, credentialHeader, moduleId) as Single<MutableList<StationDTO>>
    }
}
