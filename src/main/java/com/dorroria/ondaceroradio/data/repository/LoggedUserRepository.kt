/*
 * Contract for persisting and reading the logged-in user, with writes as Completable and the read
 * as a Maybe.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface LoggedUserRepository {

    fun updateLoggedUser(loggedUserDTO: LoggedUserDTO): Completable

    fun addLoggedUser(loggedUserDTO: LoggedUserDTO): Completable

    fun getLoggedUser(): Maybe<LoggedUserDTO>

}
