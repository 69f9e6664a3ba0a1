/*
 * Defines the Room database that holds the app's ten tables and hands out one data access
 * interface per table. Room generates the concrete subclass at build time, so the abstract
 * functions below are implemented for you and are called on the built database instance. The
 * entity list and the version number must change together. Editing any listed class changes the
 * schema, and Room rejects a changed schema unless the version is raised. A raised version then
 * needs a migration or a destructive fallback configured where the database is built.
 */
package com.dorroria.ondaceroradio.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.db.users.UserDAO

/**
 * With exportSchema set, Room writes each version's schema to a file when the build configures a
 * schema location. Version 10 is the number that installed databases are checked against when they
 * open.
 */
@Database(
    entities = [
        UserDAO::class,
        LoggedUserDAO::class,
        FavoriteDAO::class,
        PlaylistItemDAO::class,
        SettingsDAO::class,
        MetricsDAO::class,
        SelectedStationDAO::class,
        AudioProgressDAO::class,
        TooltipScreenDAO::class,
        RatingEventDAO::class,
    ],
    version = 10,
    exportSchema = true
)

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
