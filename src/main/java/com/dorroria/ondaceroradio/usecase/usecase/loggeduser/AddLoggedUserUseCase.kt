/*
 * Declares how to store a logged user by user name, completing when done.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Completable

interface AddLoggedUserUseCase {

    fun addLoggedUser(
        userName: String
    ): Completable
}
