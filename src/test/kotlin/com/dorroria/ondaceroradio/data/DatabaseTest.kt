/*
 * Writes rows through each DAO wrapper that Koin returns over the app's Room database and reads
 * them back. Every per-user row refers to one user, so each test calls addUser first. The
 * assertions pin replace-on-insert, ordering by position, deletion by key and the cascade from
 * users to their rows. The last test writes a version 7 schema by hand before anything opens the
 * database, so the first DAO call migrates it, and then checks that old rows survive and that the
 * newer columns and tables exist.
 */
package com.dorroria.ondaceroradio.data

import android.database.sqlite.SQLiteDatabase
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.DownloadStatusEnum
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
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
import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.UseCaseModulesTest
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each DAO through the app's database (AppDatabase_Impl as DbModule opens it), and its migrations. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest : UseCaseModulesTest() {

    /**
     * Every per-user row names this user, and the foreign keys need a matching users row.
     */
    private val user = "NO_USER_LOGIN_USERNAME"

    /**
     * blockingGet on a Maybe that completes empty returns null, which is how missing rows show up
     * in the assertions.
     */
    private fun <T> Maybe<T>.get(): T? = subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Inserts the parent users row that the foreign keys of every per-user table point at.
     */
    private fun addUser() = useCase<UserApiDB>().insert(UserDAO(user)).await()

    /**
     * Builds a playlist row with a given position and status, IDLE by default, so that order and
     * status can be checked.
     */
    private fun item(id: String, position: Int, status: DownloadStatusEnum = DownloadStatusEnum.IDLE) = PlaylistItemDAO(
        id, "Audio $id", "", "url", status, "", "2026-12-17", "600", "NORMAL", null, position = position, userName = user
    )

    @Test
    fun `users, logged user, settings and selected station`() {
        addUser()
        val users = useCase<UserApiDB>()
        assertEquals(listOf(user), users.getAll().get()!!.map { it.name })
        val logged = useCase<LoggedUserApiDB>()
        logged.insert(LoggedUserDAO(user, false)).await()
        // Update replaces the logged-user row, so settingsConfigured turns true.
        logged.update(LoggedUserDAO(user, true)).await()
        assertTrue(logged.getLoggedUser().get()!!.settingsConfigured)

        val settings = useCase<SettingsApiDB>()
        settings.insertAll(listOf(SettingsDAO("AUTOPLAY", true, user), SettingsDAO("WIFI_PLAY", false, user))).await()
        settings.update(SettingsDAO("WIFI_PLAY", true, user)).await()
        // The update after insertAll changed WIFI_PLAY from false to true.
        assertTrue(settings.find("WIFI_PLAY", user).get()!!.value)
        // A setting that was never written comes back as null rather than a default.
        assertNull(settings.find("NOTIFICATIONS", user).get())

        val station = useCase<SelectedStationApiDB>()
        station.insert(SelectedStationDAO("madrid", "Madrid", "98.0", user, null)).await()
        assertTrue(station.isStationSelected("madrid").await())
        // Deleting by user removes the selected station, so find then returns nothing.
        station.delete(user).await()
        assertNull(station.find().get())

        // The user's rows go with the user
        users.delete(UserDAO(user)).await()
        // Deleting the user cascades to the logged-user and settings rows.
        assertNull(logged.getLoggedUser().get())
        assertEquals(0, settings.getAll(user).get()!!.size)
    }

    @Test
    fun `the settings repository inserts a setting, then updates it as often as asked`() {
        addUser()
        val settings = useCase<SettingsRepository>()
        // One insert followed by two updates; the last value written, false, is what is found.
        settings.insertSetting(SettingsDTO("AUTO_PLAY", false, user)).await()
        settings.updateSetting(SettingsDTO("AUTO_PLAY", true, user)).await()
        settings.updateSetting(SettingsDTO("AUTO_PLAY", false, user)).await()
        assertFalse(settings.findSetting("AUTO_PLAY", user).get()!!.value)
    }

    @Test
    fun `favorites and playlist`() {
        addUser()
        val favorites = useCase<FavoritesApiDB>()
        // Three favorites for the same user, two of them sharing the program "morning".
        for ((program, section) in listOf("morning" to "", "morning" to "charts", "hits" to "")) {
            favorites.insert(FavoriteDAO("n", "d", "p", "u", "s", "i", user, program, section)).await()
        }
        // Deleting with a section removes only morning/charts, while the two-argument delete
        // removes the "hits" row.
        favorites.delete(user, "morning", "charts").await()
        favorites.delete(user, "hits").await()
        assertEquals(listOf("morning" to ""), favorites.getAll(user).get()!!.map { it.programId to it.sectionId })

        val playlist = useCase<PlaylistItemsApiDB>()
        playlist.insert(item("a1", 0)).await()
        playlist.insert(item("a2", 1)).await()
        // updateAll swaps the positions and marks a2 finished; getAll then returns the rows by
        // position, a2 first.
        playlist.updateAll(listOf(item("a2", 0, DownloadStatusEnum.FINISHED), item("a1", 1))).await()
        val items = playlist.getAll(user).get()!!
        assertEquals(listOf("a2", "a1"), items.map { it.audioId })
        assertEquals(DownloadStatusEnum.FINISHED, items[0].downloadStatus)
        playlist.delete(user, "a2").await()
        // One row is left after a2 is deleted.
        assertEquals(1, playlist.getCount(user).get())
    }

    @Test
    fun `audio progress, tooltips, rating events and metrics`() {
        addUser()
        val progress = useCase<AudioProgressApiDB>()
        progress.insert(AudioProgressDAO(10, 1, "a1")).await()
        // A second insert for a1 replaces the first, so only one row with 20 remains.
        progress.insert(AudioProgressDAO(20, 2, "a1")).await()
        assertEquals(listOf(20), progress.getAll().get()!!.map { it.progressSeconds })
        // Delete matches on the audio id alone, since the other fields are zero and the row still
        // goes.
        progress.delete(AudioProgressDAO(0, 0, "a1")).await()
        assertEquals(0, progress.getAll().get()!!.size)

        val tooltips = useCase<TooltipScreenApiDB>()
        tooltips.insert(TooltipScreenDAO(true, user, 1)).await()
        // The second insert for screen 1 replaces the first, so hasBeenShown reads false.
        tooltips.insert(TooltipScreenDAO(false, user, 1)).await()
        assertFalse(tooltips.getScreenTooltips(user, 1).get()!!.hasBeenShown)
        // A screen with no row comes back as null.
        assertNull(tooltips.getScreenTooltips(user, 2).get())

        val rating = useCase<RatingEventApiDB>()
        rating.insert(RatingEventDAO("LIVE_PLAYED", 5, "e1", user)).await()
        assertEquals(listOf("LIVE_PLAYED"), rating.getAll(user).get()!!.map { it.ratingEvent })

        val metrics = useCase<MetricsApiDB>()
        metrics.setNewUser(MetricsDAO(isNewUser = true)).await()
        // Writes back a copy of the stored metrics with isNewUser false, which replaces the
        // earlier value.
        metrics.setNewUser(metrics.getMetrics().await().copy(isNewUser = false)).await()
        assertFalse(metrics.getMetrics().await().isNewUser)
    }

    @Test
    fun `a version 7 database is migrated to version 11 and keeps its rows`() {
        // The file must exist before the app's database is first opened by the DAO calls below.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("europafm_database.db")
        file.parentFile!!.mkdirs()
        // Creates the version 7 tables with their foreign keys and cascades, and inserts a user, a
        // playlist row and a selected station.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            listOf(
                "CREATE TABLE `users` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))",
                "CREATE TABLE `logged_user` (`name` TEXT NOT NULL, `settings_configured` INTEGER NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "CREATE TABLE `favorites` (`name` TEXT NOT NULL, `description` TEXT NOT NULL, `presenters` TEXT NOT NULL, `program_url` TEXT NOT NULL, `section_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `user_name` TEXT NOT NULL, `program_id` TEXT NOT NULL, `section_id` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "CREATE INDEX `index_favorites_user_name` ON `favorites` (`user_name`)",
                "CREATE TABLE `playlist` (`audio_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `download_status` TEXT NOT NULL, `download_path` TEXT NOT NULL, `date` TEXT NOT NULL, `duration` TEXT NOT NULL, `audioType` TEXT NOT NULL, `program_id` TEXT, `type` TEXT, `program_name` TEXT, `section_name` TEXT, `position` INTEGER NOT NULL, `share_url` TEXT, `user_name` TEXT NOT NULL, PRIMARY KEY(`audio_id`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "CREATE INDEX `index_playlist_user_name` ON `playlist` (`user_name`)",
                "CREATE TABLE `settings` (`name` TEXT NOT NULL, `value` INTEGER NOT NULL, `user_name` TEXT NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`user_name`) REFERENCES `users`(`name`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "CREATE INDEX `index_settings_user_name` ON `settings` (`user_name`)",
                "CREATE TABLE `metrics_table` (`metric_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `metric_new_user` INTEGER NOT NULL)",
                "CREATE TABLE `selected_station` (`station_id` TEXT NOT NULL, `name` TEXT NOT NULL, `frequency` TEXT NOT NULL, `username` TEXT NOT NULL, PRIMARY KEY(`station_id`))",
                "INSERT INTO users VALUES ('$user')",
                "INSERT INTO playlist VALUES ('a1', 'Audio', '', 'url', 'IDLE', '', '2026-12-17', '600', 'NORMAL', null, null, null, null, 0, null, '$user')",
                "INSERT INTO selected_station VALUES ('madrid', 'Madrid', '98.0', '$user')"
            ).forEach(db::execSQL)
            // Sets the schema version in the file, so that opening it runs the migrations from 7.
            db.version = 7
        }
        // The old playlist row survives the migration.
        assertEquals(listOf("a1"), useCase<PlaylistItemsApiDB>().getAll(user).get()!!.map { it.audioId })
        // The selected station gains a frontPageUrl column, which is null for the old row.
        assertNull(useCase<SelectedStationApiDB>().find().get()!!.frontPageUrl)
        // No settings row was written at version 7, yet after migrating WIFI_PLAY is found and
        // false.
        assertFalse(useCase<SettingsApiDB>().find("WIFI_PLAY", user).get()!!.value)
        // The insert only succeeds if the migration created the tooltips table.
        useCase<TooltipScreenApiDB>().insert(TooltipScreenDAO(true, user, 1)).await()
    }
}
