/*
 * Gets a station's live data from Firestore first and switches to a second cloud source if that
 * stream fails.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.ResponseLiveDTO
import com.dorroria.ondaceroradio.data.extension.logError
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class LiveRepositoryImpl(
    private val liveFirestoreDataSourceCloud: LiveFirestoreDataSourceCloud,
    private val liveDataSourceCloud: LiveDataSourceCloud
) : LiveRepository {

    /**
     * Any Firestore error is logged, then the fallback subscribes on the io scheduler; it receives
     * only stationId, not collection, and items emitted before the error stay delivered.
     */
    override fun getLive(stationId: String, collection: String): Observable<ResponseLiveDTO> =
        (liveFirestoreDataSourceCloud.getLiveFromFirestore(stationId, collection) as Observable<ResponseLiveDTO>)
            .onErrorResumeNext { error: Throwable ->
                logError(error)
                (liveDataSourceCloud.getLive(stationId) as Observable<ResponseLiveDTO>).subscribeOn(Schedulers.io())
            }

}
