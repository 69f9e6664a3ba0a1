/*
 * Contract for fetching a station's live data by station id and collection name.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.ResponseLiveDTO
import io.reactivex.Observable

interface LiveRepository {
    fun getLive(stationId: String, collection: String): Observable<ResponseLiveDTO>
}
