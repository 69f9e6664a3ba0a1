/*
 * Declares user storage: find the selected user as an untyped Maybe, or insert a user record.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.users.UserDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface UsersDataSourceLocal {

    fun getSelected(): Maybe<*>

    fun insert(user: UserDAO): Completable

}
