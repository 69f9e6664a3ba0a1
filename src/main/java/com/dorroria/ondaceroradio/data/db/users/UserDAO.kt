package com.dorroria.ondaceroradio.data.db.users

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user of the app, the parent row of the user's logged-user, favorites, playlist, settings,
 * tooltips and rating events.
 */
@Entity(tableName = UserDAO.TABLE_NAME)
data class UserDAO(
    @PrimaryKey
    @ColumnInfo(name = NAME)
    val name: String
) {
    companion object {
        const val TABLE_NAME = "users"
        const val NAME = "name"
    }
}
