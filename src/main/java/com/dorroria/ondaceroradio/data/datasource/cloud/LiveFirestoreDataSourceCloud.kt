/*
 * Declares a live-data Observable keyed by station id and a collection name.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Observable

interface LiveFirestoreDataSourceCloud {
    fun getLiveFromFirestore(stationId: String, collection: String): Observable<*>
}
