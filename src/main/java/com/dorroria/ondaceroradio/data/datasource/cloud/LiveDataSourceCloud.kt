/*
 * Declares a live-data stream for a station id as an untyped Observable.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Observable

interface LiveDataSourceCloud {
    fun getLive(stationId: String): Observable<*>
}
