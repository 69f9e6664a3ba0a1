/*
 * Room entity for one named boolean setting tagged with a user name. The key is the name alone, so
 * each setting name fits in only one row whatever the user.
 */
package com.dorroria.ondaceroradio.data.db.settings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SettingsDAO.TABLE_NAME)
data class SettingsDAO(
    @PrimaryKey
    @ColumnInfo(name = NAME)
    val name: String,
    @ColumnInfo(name = VALUE)
    val value: Boolean,
    @ColumnInfo(name = USER_NAME)
    val userName : String
) {
    companion object {
        const val TABLE_NAME = "settings"
        const val VALUE = "value"
        const val NAME = "name"

        const val USER_NAME =  "user_name"
    }
}
