package com.dorroria.ondaceroradio.data.db.favorites

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A uid of 0 lets SQLite assign the id on insert, so saving the same program twice creates two
 * rows.
 */
@Entity(tableName = FavoriteDAO.TABLE_NAME)
data class FavoriteDAO(
    @ColumnInfo(name = NAME) val name: String,
    @ColumnInfo(name = DESCRIPTION) val description: String,
    @ColumnInfo(name = PRESENTERS) val presenters: String,
    @ColumnInfo(name = PROGRAM_URL) val programUrl: String,
    @ColumnInfo(name = SECTION_URL) val sectionUrl: String,
    @ColumnInfo(name = IMAGE_URL) val imageUrl: String,
    @ColumnInfo(name = USER_NAME) val userName: String,
    @ColumnInfo(name = PROGRAM_ID) val programId: String,
    @ColumnInfo(name = SECTION_ID) val sectionId: String = NO_SECTION,
    @ColumnInfo(name = ID) @PrimaryKey(autoGenerate = true) val uid: Long = 0
) {
    companion object {
        const val TABLE_NAME = "favorites"
        const val ID = "uid"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val PRESENTERS = "presenters"
        const val IMAGE_URL = "image_url"
        const val USER_NAME = "user_name"
        /**
         * Default for sectionId; the three-argument delete in FavoritesApiDB removes such rows
         * only when it is passed this same value.
         */
        const val NO_SECTION = ""
        const val PROGRAM_ID = "program_id"
        const val PROGRAM_URL = "program_url"
        const val SECTION_URL = "section_url"
        const val SECTION_ID = "section_id"
    }
}
