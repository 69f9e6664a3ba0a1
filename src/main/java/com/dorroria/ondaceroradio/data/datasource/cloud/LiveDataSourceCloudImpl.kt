/*
 * Gets live data for a station from BaseApi.getLive, writing a Timber debug line each time the
 * method is called rather than when the stream is subscribed.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi

import io.reactivex.Observable

import timber.log.Timber

class LiveDataSourceCloudImpl(private val baseApi: BaseApi): LiveDataSourceCloud {
    override fun getLive(stationId: String): Observable<*> {
        Timber.d("LiveDTO obtained from *API*")
        return baseApi.getLive(stationId)
    }
}
