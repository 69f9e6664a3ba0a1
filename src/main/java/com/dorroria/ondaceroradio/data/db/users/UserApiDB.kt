/*
 * Room access to the users table; every call is a deferred RxJava Maybe or Completable that does
 * nothing until subscribed.
 */
package com.dorroria.ondaceroradio.data.db.users

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Api for user table
 */
@Dao
interface UserApiDB {

  @Query("SELECT * FROM users")
  fun getAll(): Maybe<List<UserDAO>>

  /**
   * Completes empty when no user has this name; if several match, Room returns only the first row.
   */
  @Query("SELECT * FROM users WHERE name = :name")
  fun findSelected(name: String): Maybe<UserDAO>

  /**
   * Rows are matched by the entity's primary key; when nothing matches, the table is left
   * unchanged.
   */
  @Update
  fun update(user: UserDAO): Completable

  /**
   * The default conflict strategy is ABORT, so inserting an existing key ends the Completable with
   * an error.
   */
  @Insert
  fun insert(user: UserDAO): Completable

  @Delete
  fun delete(user: UserDAO): Completable
}
