/*
 * Stores one row per audio id, holding its progress in seconds and a timestamp in milliseconds.
 */
package com.dorroria.ondaceroradio.data.db.audioprogress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AudioProgressDAO.TABLE_NAME)
data class AudioProgressDAO (
        @ColumnInfo(name = PROGRESS_SECONDS)  val progressSeconds: Int,
        @ColumnInfo(name = DATE_MILLIS)  val dateMillis: Long,
        @ColumnInfo(name = AUDIO_ID) @PrimaryKey val audioId: String
) {
    /**
     * These names also build the SQL in AudioProgressApiDB, so renaming one changes both the
     * schema and the queries.
     */
    companion object {
        const val TABLE_NAME = "audio_progress"
        const val AUDIO_ID = "audio_id"
        const val PROGRESS_SECONDS = "progress_seconds"
        const val DATE_MILLIS = "date_millis"
    }
}
