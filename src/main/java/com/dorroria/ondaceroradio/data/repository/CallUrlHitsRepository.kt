/*
 * Contract for reporting a hit on a URL.
 */
package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Completable

interface CallUrlHitsRepository {
    fun registerHit(url: String): Completable
}
