/*
 * Room data access for saved playback progress, exposed as reactive Completable and Maybe calls.
 */
package com.dorroria.ondaceroradio.data.db.audioprogress

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface AudioProgressApiDB {
    /**
     * Uses the default abort conflict strategy, so inserting an audio id that already exists fails
     * the Completable.
     */
    @Insert
    fun insert(favorite: AudioProgressDAO): Completable

    @Query("SELECT * FROM " + AudioProgressDAO.TABLE_NAME)
    fun getAll(): Maybe<List<AudioProgressDAO>>

    @Delete
    fun delete(audioProgress: AudioProgressDAO): Completable
}
