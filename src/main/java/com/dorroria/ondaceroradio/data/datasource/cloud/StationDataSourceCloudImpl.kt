/*
 * Fetches stations through PropertyApi.getStations rather than a station API, passing the URL,
 * expand and key unchanged.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.PropertyApi

import io.reactivex.Single

class StationDataSourceCloudImpl(private val propertyApi: PropertyApi): StationDataSourceCloud {
    override fun getStation(url: String, expand: String?, key: String?): Single<*> {
        return propertyApi.getStations(url, expand, key)
    }
}
