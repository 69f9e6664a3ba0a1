/*
 * Room entity holding one rating event per row. The row is keyed by its event id, so under the
 * default abort strategy, inserting a second row with the same id fails.
 */
package com.dorroria.ondaceroradio.data.db.rating

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = RatingEventDAO.TABLE_NAME)
data class RatingEventDAO(
    @ColumnInfo(name = RATING_EVENT)
    val ratingEvent : String,
    @ColumnInfo(name = RATING_DATE)
    val ratingDate: Long,
    @PrimaryKey
    @ColumnInfo(name = EVENT_ID)
    val ratingEventId : String,
    @ColumnInfo(name = USER_NAME)
    val userName : String
){
    companion object {
        /**
         * The table and its event column share the name rating_event, so queries qualify the user
         * column as rating_event.user_name.
         */
        const val TABLE_NAME = "rating_event"
        const val RATING_EVENT = "rating_event"
        const val RATING_DATE = "rating_date"
        const val EVENT_ID = "event_id"
        const val USER_NAME = "user_name"
    }
}
