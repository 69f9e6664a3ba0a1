package com.dorroria.ondaceroradio.data.db.tooltips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Model for tooltips database
 *
 * [TooltipScreenDAO.HAS_BEEN_SHOWN] Flag if the coachmarks have been show in the given screen
 * [TooltipScreenDAO.USER_NAME] User who see this tooltip! It can be more than one
 * [TooltipScreenDAO.TOOLTIP_SCREEN_ID] id of the tooltip
 */
@Entity(tableName = TooltipScreenDAO.TABLE_NAME)
data class TooltipScreenDAO(@ColumnInfo(name = HAS_BEEN_SHOWN) val hasBeenShown: Boolean,
                            @ColumnInfo(name = USER_NAME) val userName: String,
                            @PrimaryKey @ColumnInfo(name = TOOLTIP_SCREEN_ID) val tooltipScreenId: Int) {
  /**
   * The DAO queries spell these names as literals, so renaming one needs matching query changes
   * and a schema migration.
   */
  companion object {
    const val TABLE_NAME = "tooltips"
    const val USER_NAME = "user_name"
    const val HAS_BEEN_SHOWN = "has_been_shown"
    const val TOOLTIP_SCREEN_ID = "tooltip_screen_id"
  }

}
