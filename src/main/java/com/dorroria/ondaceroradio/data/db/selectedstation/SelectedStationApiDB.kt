/*
 * Room DAO for the selected station, returning Rx types that run when subscribed: rows are
 * written, removed per username, read back and checked by station id.
 */
package com.dorroria.ondaceroradio.data.db.selectedstation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface SelectedStationApiDB {

    @Insert
    fun insert(selectedStation: SelectedStationDAO): Completable

    /**
     * SQLite LIKE here has no wildcards of its own, so it matches case-insensitively for ASCII,
     * and any % or _ in username acts as a wildcard.
     */
    @Query("DELETE FROM selected_station WHERE(selected_station.username LIKE :username)")
    fun delete(username: String): Completable

    /**
     * No user filter is applied, so this yields whichever row comes first, and it completes empty
     * when the table has no rows.
     */
    @Query("SELECT * FROM selected_station LIMIT 1")
    fun find(): Maybe<SelectedStationDAO>

    @Query("SELECT EXISTS (SELECT 1 FROM selected_station WHERE(selected_station.station_id LIKE :stationId))")
    fun isStationSelected(stationId: String): Single<Boolean>
}
