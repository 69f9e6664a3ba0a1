/*
 * Rethrows each error wrapped in an RxJava CompositeException together with the exception given at
 * construction, so both show in the failure.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException

import io.reactivex.exceptions.CompositeException

internal class SharperLogErrorHandler(
    private val exception: RxSharperException
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        throw CompositeException(error, exception)
    }
}
