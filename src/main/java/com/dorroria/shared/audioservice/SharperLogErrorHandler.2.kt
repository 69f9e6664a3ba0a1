/*
 * Wraps any error in a CompositeException that also carries the stored RxSharperException and
 * throws it, so invoke never returns normally.
 */
package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import io.reactivex.exceptions.CompositeException

private class SharperLogErrorHandler(private val sharperException: RxSharperException) :
    Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        throw CompositeException(error, sharperException)
    }
}
