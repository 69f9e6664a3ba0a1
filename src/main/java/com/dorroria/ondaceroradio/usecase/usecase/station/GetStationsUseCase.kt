/*
 * Declares a station-list lookup for a URL with optional latitude and longitude.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO

import io.reactivex.Single

interface GetStationsUseCase {
    fun getStations(url: String, latitude: Double?, longitude: Double?): Single<List<StationBO>>
}
