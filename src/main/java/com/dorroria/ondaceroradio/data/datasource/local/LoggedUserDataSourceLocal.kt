/*
 * Declares local storage for the logged-in user record: write it with update or insert, and read
 * it back as an untyped Maybe.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface LoggedUserDataSourceLocal {

    fun update(loggedUserDAO: LoggedUserDAO): Completable

    fun insert(loggedUserDAO: LoggedUserDAO): Completable

    fun getLoggedUser(): Maybe<*>

}
