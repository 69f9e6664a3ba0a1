/*
 * Room queries over the logged user table, returned as RxJava types that run only when subscribed.
 */
package com.dorroria.ondaceroradio.data.db.loggeduser

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface LoggedUserApiDB {

    @Insert
    fun insert(user: LoggedUserDAO): Completable

    /**
     * Maybe completes empty when the table has no row; with several rows, Room emits the first.
     */
    @Query("SELECT * FROM " + LoggedUserDAO.TABLE_NAME)
    fun getLoggedUser(): Maybe<LoggedUserDAO>

    @Update
    fun update(user: LoggedUserDAO): Completable

    @Delete
    fun delete(user: LoggedUserDAO): Completable

}
