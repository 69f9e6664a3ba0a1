package com.dorroria.ondaceroradio.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.users.UserApiDB

/**
 * Changing any entity means raising version and adding a Room migration. Otherwise Room fails to
 * open an existing database. With exportSchema, the schema JSON for each version is written out.
 */
@Database(
    entities = [
        RatingEventDAO::class,
    ],
    version = 10,
    exportSchema = true
)

/**
 * Room generates this class. Each abstract method returns a DAO bound to this database.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun favoritesDao(): FavoritesApiDB
    abstract fun playlistDao(): PlaylistItemsApiDB
    abstract fun usersDao(): UserApiDB
    abstract fun loggedUserDao(): LoggedUserApiDB
    abstract fun audioProgressDao(): AudioProgressApiDB
    abstract fun metricsDao(): MetricsApiDB
    abstract fun selectedStationDao(): SelectedStationApiDB
    abstract fun ratingEventsDao(): RatingEventApiDB
    abstract fun tooltipScreenDao(): TooltipScreenApiDB
    abstract fun settingsDao(): SettingsApiDB
}
