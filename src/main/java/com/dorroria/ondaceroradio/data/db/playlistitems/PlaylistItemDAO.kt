/*
 * Defines the Room row for one playlist entry, stored in the playlist table, with every column
 * name taken from a constant in the companion object. Rows are written and read through
 * PlaylistItemsApiDB, whose queries filter by user_name and sort by position.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * audio_id alone is the primary key, so an audio id can occupy only one row whatever its
 * user_name; a plain insert of an existing id fails, while updateAll's REPLACE overwrites that
 * row.
 */
@Entity(tableName = PlaylistItemDAO.TABLE_NAME)
@TypeConverters
data class PlaylistItemDAO(@ColumnInfo(name = AUDIO_ID) @PrimaryKey val audioId : String,
                           @ColumnInfo(name = NAME) val name: String,
                           @ColumnInfo(name = DESCRIPTION) val description: String,
                           @ColumnInfo(name = URL) val url: String,
                           @ColumnInfo(name = DOWNLOAD_STATUS) val downloadStatus: DownloadStatusEnum,
                           @ColumnInfo(name = DOWNLOAD_PATH) val downloadPath: String,
                           @ColumnInfo(name = DATE) val date: String,
                           @ColumnInfo(name = DURATION) val duration: String,
                           @ColumnInfo(name = AUDIO_TYPE) val audioType: String,
                           @ColumnInfo(name = PLAYER_AUDIO_URL) val playerAudioUrl: String?,
                           @ColumnInfo(name = PROGRAM_ID) val programId: String? = null,
                           @ColumnInfo(name = TYPE) val type: String? = null,
                           @ColumnInfo(name = PROGRAM_NAME) val programName: String? = null,
                           @ColumnInfo(name = SECTION_NAME) val section: String? = null,
                           @ColumnInfo(name = POSITION) val position: Int,
                           @ColumnInfo(name = SHARE_URL) val shareurl: String? = null,
                           @ColumnInfo(name = PROGRESS_SECONDS) val progressSeconds: Int? = null,
                           @ColumnInfo(name = LINKED_NEWS_URL) var linkedNewsUrl: String? = null,
                           @ColumnInfo(name = LINKED_NEWS_TITLE) val linkedNewsTitle: String? = null,
                           @ColumnInfo(name = USER_NAME) val userName: String) {
    // These strings are the stored table and column names, so changing one changes the schema; the
    // SQL in PlaylistItemsApiDB spells playlist, user_name, audio_id and position literally, so
    // those must be edited together.
    companion object {
        const val DURATION = "duration"
        const val DESCRIPTION = "description"
        const val PLAYER_AUDIO_URL = "player_audio_url"
        const val DATE = "date"
        const val AUDIO_ID = "audio_id"
        const val NAME = "name"
        const val URL = "url"
        const val DOWNLOAD_STATUS = "download_status"
        const val DOWNLOAD_PATH = "download_path"
        const val USER_NAME = "user_name"
        /**
         * Unlike the other column names this one is camel case, and it is the name stored in the
         * table.
         */
        const val AUDIO_TYPE = "audioType"
        const val PROGRAM_ID = "program_id"
        const val TYPE = "type"
        const val PROGRAM_NAME = "program_name"
        const val SECTION_NAME = "section_name"
        /**
         * getAll sorts on this column, so it sets each user's playlist order.
         */
        const val POSITION = "position"
        const val SHARE_URL = "share_url"
        const val PROGRESS_SECONDS = "progress_seconds"
        const val LINKED_NEWS_URL = "linked_news_url"
        const val LINKED_NEWS_TITLE = "linked_news_title"
        const val TABLE_NAME = "playlist"
    }
}
