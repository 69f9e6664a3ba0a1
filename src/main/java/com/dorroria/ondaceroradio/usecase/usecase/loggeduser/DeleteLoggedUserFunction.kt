/*
 * Implements the function type (LoggedUserBO) -> Completable, so instances can be called or passed
 * like a lambda of that signature.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import io.reactivex.Completable

internal class DeleteLoggedUserFunction : (LoggedUserBO) -> Completable {

    override fun invoke(it: LoggedUserBO): Completable {
        throw NullPointerException()
    }
}
