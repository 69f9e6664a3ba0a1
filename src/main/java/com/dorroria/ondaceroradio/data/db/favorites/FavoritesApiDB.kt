/*
 * Room queries that add, list and delete favorites, each scoped to one user name.
 */
package com.dorroria.ondaceroradio.data.db.favorites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface FavoritesApiDB {
    @Insert
    fun insert(favorite: FavoriteDAO): Completable

    @Query("SELECT * FROM " + FavoriteDAO.TABLE_NAME + " WHERE "+FavoriteDAO.USER_NAME + "= :userName")
    fun getAll(userName: String): Maybe<List<FavoriteDAO>>

    @Query ("DELETE FROM " + FavoriteDAO.TABLE_NAME + " WHERE "+FavoriteDAO.USER_NAME + "= :userId AND " + FavoriteDAO.PROGRAM_ID +" = :programId")
    /**
     * Removes every row for this user and program, whatever its section; for example, rows with
     * section A and rows with NO_SECTION are both deleted.
     */
    fun delete(userId: String, programId: String): Completable

    @Query ("DELETE FROM " + FavoriteDAO.TABLE_NAME + " WHERE "+FavoriteDAO.USER_NAME + "= :userId AND " + FavoriteDAO.PROGRAM_ID +" = :programId AND " + FavoriteDAO.SECTION_ID +" = :sectionId")
    /**
     * Also matches the section, so only rows with the given section are removed.
     */
    fun delete(userId: String, programId: String, sectionId: String): Completable

}
