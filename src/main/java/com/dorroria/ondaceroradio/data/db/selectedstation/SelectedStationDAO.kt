/*
 * Room entity for a chosen station with its name, frequency and owning username. It is keyed by
 * station id alone, so a station id can be stored only once across all users, and frontPageUrl may
 * be null.
 */
package com.dorroria.ondaceroradio.data.db.selectedstation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SelectedStationDAO.TABLE_NAME)
data class SelectedStationDAO(
    @PrimaryKey
    @ColumnInfo(name = STATION_ID)
    val stationId: String,
    @ColumnInfo(name = NAME)
    val name: String,
    @ColumnInfo(name = FREQUENCY)
    val frequency: String,
    @ColumnInfo(name = USERNAME)
    val username: String,
    @ColumnInfo(name = FRONT_PAGE_URL)
    val frontPageUrl: String?
) {
    /**
     * These names are the ones the SelectedStationApiDB queries use, such as
     * selected_station.station_id and selected_station.username.
     */
    companion object {
        const val TABLE_NAME = "selected_station"
        const val STATION_ID = "station_id"
        const val NAME = "name"
        const val FREQUENCY = "frequency"
        const val USERNAME = "username"
        const val FRONT_PAGE_URL = "front_page_url"
    }
}
