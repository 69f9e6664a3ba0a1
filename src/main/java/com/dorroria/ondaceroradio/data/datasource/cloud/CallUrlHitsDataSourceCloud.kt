/*
 * Declares a call that registers a hit on a URL and finishes as a Completable with no payload.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Completable

interface CallUrlHitsDataSourceCloud {
    fun registerHit(url: String): Completable
}
