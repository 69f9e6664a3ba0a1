package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface PlaylistItemsApiDB {

    /**
     * Room's default abort strategy applies, so an existing audioId makes this Completable error.
     */
    @Insert
    fun insert(playlistItem: PlaylistItemDAO): Completable

    /**
     * This inserts rather than updates, so any existing audioId fails the whole batch.
     */
    @Insert
    fun updateAll(playlistItems: List<PlaylistItemDAO>): Completable

    @Query
    fun getAll(userName:String): Maybe<List<PlaylistItemDAO>>

    @Query
    fun delete(userId:String, playlistItemId:String): Completable

    @Query
    fun getCount(userName:String): Maybe<Int>
}
