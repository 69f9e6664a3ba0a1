/*
 * Declares the Room queries over the playlist table, each returning an RxJava Completable or Maybe
 * that does its work only when subscribed; the reads, the count and the delete are all scoped to
 * one user_name.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface PlaylistItemsApiDB {

    /**
     * Uses Room's default ABORT strategy, so an existing audio_id makes the Completable error.
     */
    @Insert
    fun insert(playlistItem: PlaylistItemDAO): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(playlistItems: List<PlaylistItemDAO>): Completable

    @Query("SELECT * FROM playlist WHERE user_name = :userName ORDER BY position")
    fun getAll(userName:String): Maybe<List<PlaylistItemDAO>>

    @Query("DELETE FROM playlist WHERE user_name = :userId AND audio_id = :playlistItemId")
    fun delete(userId:String, playlistItemId:String): Completable

    @Query("SELECT COUNT(*) FROM playlist WHERE user_name = :userName")
    fun getCount(userName:String): Maybe<Int>
}
