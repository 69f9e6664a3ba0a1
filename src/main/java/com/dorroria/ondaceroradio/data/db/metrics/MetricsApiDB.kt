/*
 * Room access to the metrics table: writes the new-user flag and reads it back.
 */
package com.dorroria.ondaceroradio.data.db.metrics

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface MetricsApiDB {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setNewUser(metricsDAO: MetricsDAO) : Completable

    /**
     * Single fails with EmptyResultSetException when the table has no row.
     */
    @Query("SELECT * FROM " + MetricsDAO.TABLE_NAME)
    fun getMetrics() : Single<MetricsDAO>
}
