/*
 * Holds Room migrations for schema versions 7 through 11, each a Migration object whose SQL
 * reshapes tables in place for one version step. DbModule registers all four, and Room runs those
 * between the stored and target versions in ascending order.
 */
package com.dorroria.ondaceroradio.data.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATIONS {
    val MIGRATION_10_TO_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The added column has no default, so existing rows read NULL.
            database.execSQL("ALTER TABLE selected_station ADD COLUMN front_page_url TEXT")
        }
    }
    val MIGRATION_9_TO_10 : Migration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The cascading foreign key means deleting or renaming a users row removes or
                // rewrites its tooltip rows.
                database.execSQL("CREATE TABLE tooltips (tooltip_screen_id INTEGER PRIMARY KEY NOT NULL, has_been_shown INTEGER NOT NULL, user_name TEXT NOT NULL, FOREIGN KEY(user_name) REFERENCES users(name) ON DELETE CASCADE ON UPDATE CASCADE) ")
                // The index name follows Room's index_table_column pattern so schema validation
                // matches.
                database.execSQL("CREATE INDEX index_tooltips_user_name ON tooltips (user_name)")

                database.execSQL("CREATE TABLE rating_event (event_id TEXT PRIMARY KEY NOT NULL, rating_event TEXT NOT NULL, rating_date INTEGER NOT NULL, user_name TEXT NOT NULL, FOREIGN KEY(user_name) REFERENCES users(name) ON DELETE CASCADE ON UPDATE CASCADE)")
                database.execSQL("CREATE INDEX index_rating_event_user_name ON rating_event (user_name)")
            }
        }
    val MIGRATION_7_TO_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Seeds a WIFI_PLAY row with value 'false' for the logged-out user name.
            database.execSQL("INSERT INTO settings (name, value, user_name) VALUES ('WIFI_PLAY','false','NO_USER_LOGIN_USERNAME')")
            database.execSQL("CREATE TABLE audio_progress (audio_id TEXT PRIMARY KEY NOT NULL, progress_seconds INTEGER NOT NULL, date_millis INTEGER NOT NULL)")

            // These columns are nullable, so rows that existed before the upgrade stay valid with
            // NULL.
            database.execSQL("ALTER TABLE playlist ADD COLUMN progress_seconds INTEGER")
            database.execSQL("ALTER TABLE playlist ADD COLUMN linked_news_title TEXT")
            database.execSQL("ALTER TABLE playlist ADD COLUMN linked_news_url TEXT")
        }
    }

    val MIGRATION_8_TO_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE playlist ADD COLUMN player_audio_url TEXT")
        }
    }
}
