/*
 * Room DAO for rating events: it inserts one event as a Completable and reads back every stored
 * event for one exact user name.
 */
package com.dorroria.ondaceroradio.data.db.rating

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface RatingEventApiDB {

    @Insert
    fun insert(ratingEvent: RatingEventDAO): Completable

    @Query(" SELECT * FROM rating_event WHERE(rating_event.user_name = :userName)")
    fun getAll(userName:String): Maybe<List<RatingEventDAO>>

}
