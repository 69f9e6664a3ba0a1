/*
 * Declares creation of a user from a name, completing without a value.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import io.reactivex.Completable

interface CreateUserUseCase {
    fun createUser(userName: String): Completable
}
