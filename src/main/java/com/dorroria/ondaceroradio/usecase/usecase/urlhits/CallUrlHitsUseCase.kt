/*
 * Declares one operation that takes a path and returns a Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.urlhits

import io.reactivex.Completable

interface CallUrlHitsUseCase {
    fun callUrlHits(path: String): Completable
}
