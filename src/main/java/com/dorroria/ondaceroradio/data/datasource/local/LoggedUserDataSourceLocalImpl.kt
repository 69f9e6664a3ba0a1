/*
 * Passes each logged-user operation unchanged to the injected database object, adding no logic of
 * its own.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO

import io.reactivex.Completable
import io.reactivex.Maybe

class LoggedUserDataSourceLocalImpl(private val db: LoggedUserApiDB): LoggedUserDataSourceLocal {

    override fun update(loggedUserDAO: LoggedUserDAO): Completable {
        return db.update(loggedUserDAO)
    }

    override fun insert(loggedUserDAO: LoggedUserDAO): Completable {
        return db.insert(loggedUserDAO)
    }

    /**
     * The Maybe is untyped, so callers must cast whatever value it emits, and an empty result
     * comes through from the database object unchanged.
     */
    override fun getLoggedUser(): Maybe<*> {
        return db.getLoggedUser()
    }

}
