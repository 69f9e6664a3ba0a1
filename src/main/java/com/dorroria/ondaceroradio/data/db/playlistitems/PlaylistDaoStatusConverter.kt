/*
 * Room type converters that store DownloadStatusEnum as its name text and read it back.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.TypeConverter

class PlaylistDaoStatusConverter {

    @TypeConverter
    fun convert(status: String) = DownloadStatusEnum.entries.find { item ->
        item.name == status
    }!!

    @TypeConverter
    fun convert(status: DownloadStatusEnum) = status.name
}
