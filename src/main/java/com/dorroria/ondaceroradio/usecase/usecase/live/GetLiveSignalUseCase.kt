/*
 * Declares how to load live signal data for a station and collection, emitted as LiveBO values.
 */
package com.dorroria.ondaceroradio.usecase.usecase.live

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import io.reactivex.Observable

interface GetLiveSignalUseCase {

    fun getLiveSignal(
        stationId: String,
        collection: String
    ): Observable<LiveBO>
}
