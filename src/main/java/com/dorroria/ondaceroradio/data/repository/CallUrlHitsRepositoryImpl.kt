/*
 * Forwards hit registration straight to the cloud data source without any change to the URL.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloud
import io.reactivex.Completable

class CallUrlHitsRepositoryImpl(val callUrlHitsDataSourceCloud: CallUrlHitsDataSourceCloud): CallUrlHitsRepository {

    override fun registerHit(url: String): Completable {
        return callUrlHitsDataSourceCloud.registerHit(url)
    }
}
