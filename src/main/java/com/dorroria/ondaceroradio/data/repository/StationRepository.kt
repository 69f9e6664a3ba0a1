/*
 * Declares a read of the station list that takes a URL plus an optional credential header and
 * module id.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.StationDTO

import io.reactivex.Single

interface StationRepository {
    fun getStations(url: String, credentialHeader: String?, moduleId: String?): Single<MutableList<StationDTO>>
}
