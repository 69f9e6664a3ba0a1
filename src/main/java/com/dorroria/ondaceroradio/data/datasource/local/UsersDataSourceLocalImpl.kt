/*
 * Forwards user reads and inserts to the injected database object.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.db.users.UserDAO

import io.reactivex.Completable
import io.reactivex.Maybe

class UsersDataSourceLocalImpl(private val db: UserApiDB): UsersDataSourceLocal {

    override fun getSelected(): Maybe<*> {
        // Passes a constant string literal as the only argument, so the caller supplies no user
        // name to this lookup.
        return db.findSelected("NO_USER_LOGIN_USERNAME")
    }

    override fun insert(user: UserDAO): Completable {
        return db.insert(user)
    }

}
