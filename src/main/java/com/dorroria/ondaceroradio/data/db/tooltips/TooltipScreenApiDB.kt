/*
 * Reads and writes the per-user tooltip-shown row for a screen through Room, each call returned as
 * a deferred RxJava type.
 */
package com.dorroria.ondaceroradio.data.db.tooltips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Api for tooltips table
 */
@Dao
interface TooltipScreenApiDB {

  /**
   * Completes empty, not with an error, when no row matches both the user and the screen id.
   */
  @Query("SELECT * FROM tooltips WHERE tooltip_screen_id = :tooltipScreenId and user_name = :userName")
  fun getScreenTooltips(userName: String, tooltipScreenId: Int): Maybe<TooltipScreenDAO>

  /**
   * The primary key is the screen id alone, so this replaces any row with that id, whatever its
   * user.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(tooltipScreen: TooltipScreenDAO): Completable

}
