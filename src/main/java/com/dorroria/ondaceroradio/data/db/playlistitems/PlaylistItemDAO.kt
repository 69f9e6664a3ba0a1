package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * audioId alone is the primary key, so the same audio saved for two different userName values
 * collides. Non-null properties become NOT NULL columns. DownloadStatusEnum is stored through a
 * type converter. linkedNewsUrl is the only var and is part of equals/hashCode, so changing it on
 * an item already in a HashSet or used as a map key loses that entry.
 */
@Entity
@TypeConverters
data class PlaylistItemDAO(@ColumnInfo @PrimaryKey val audioId : String,
                           @ColumnInfo val name: String,
                           @ColumnInfo val description: String,
                           @ColumnInfo val url: String,
                           @ColumnInfo val downloadStatus: DownloadStatusEnum,
                           @ColumnInfo val downloadPath: String,
                           @ColumnInfo val date: String,
                           @ColumnInfo val duration: String,
                           @ColumnInfo val audioType: String,
                           @ColumnInfo val playerAudioUrl: String?,
                           @ColumnInfo val programId: String? = null,
                           @ColumnInfo val type: String? = null,
                           @ColumnInfo val programName: String? = null,
                           @ColumnInfo val section: String? = null,
                           @ColumnInfo val position: Int,
                           @ColumnInfo val shareurl: String? = null,
                           @ColumnInfo val progressSeconds: Int? = null,
                           @ColumnInfo var linkedNewsUrl: String? = null,
                           @ColumnInfo val linkedNewsTitle: String? = null,
                           @ColumnInfo val userName: String) {
    /**
     * Column-name keys. AUDIO_TYPE alone is camelCase, so copy it exactly rather than following
     * the snake_case pattern.
     */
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
        const val AUDIO_TYPE = "audioType"
        const val PROGRAM_ID = "program_id"
        const val TYPE = "type"
        const val PROGRAM_NAME = "program_name"
        const val SECTION_NAME = "section_name"
        const val POSITION = "position"
        const val SHARE_URL = "share_url"
        const val PROGRESS_SECONDS = "progress_seconds"
        const val LINKED_NEWS_URL = "linked_news_url"
        const val LINKED_NEWS_TITLE = "linked_news_title"
        const val TABLE_NAME = "playlist"
    }
}
