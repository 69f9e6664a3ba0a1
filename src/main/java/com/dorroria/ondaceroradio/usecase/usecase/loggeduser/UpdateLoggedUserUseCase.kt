/*
 * Declares how to update the stored logged user, completing when done.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Completable

interface UpdateLoggedUserUseCase {

    fun updateLoggedUser(): Completable
}
