package com.dorroria.shared.audioservice

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException

import io.reactivex.exceptions.CompositeException

/**
 * Throws an exception with sharper reports using a composite of the current error
 * and the sharper error
 */
class SharperExceptionThrower(
    private val sharperException: RxSharperException
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Always throws, pairing the original error with the sharper exception captured at
        // construction.
        throw CompositeException(it, sharperException)
    }
}
