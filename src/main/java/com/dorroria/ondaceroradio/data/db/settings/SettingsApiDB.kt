/*
 * Room DAO that stores boolean settings tagged by user name and reads them back by user, or by
 * setting name and user.
 */
package com.dorroria.ondaceroradio.data.db.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface SettingsApiDB {
    @Insert
    fun insert(setting: SettingsDAO) : Completable

    @Insert
    fun insertAll(settings: List<SettingsDAO>) :Completable

    /**
     * The row to update is matched by its primary key name alone, so the userName in the argument
     * replaces the stored one rather than selecting the row.
     */
    @Update
    fun update(setting: SettingsDAO) : Completable

    @Query("SELECT * FROM settings WHERE(settings.user_name = :userName)")
    fun getAll(userName:String) : Maybe<List<SettingsDAO>>

    /**
     * The name is compared with LIKE, which is ASCII case-insensitive, while user_name must match
     * exactly, and the result completes empty when no row matches.
     */
    @Query("SELECT * FROM settings WHERE(settings.name LIKE :name) AND  (settings.user_name = :userName)")
    fun find(name: String, userName:String) : Maybe<SettingsDAO>

}
