/*
 * Supplies a Koin module whose single Room AppDatabase is built on first request under the given
 * name, with migrations that carry stored data from schema 7 up to 11.
 */
package com.dorroria.ondaceroradio.data.di.modules

import androidx.room.Room
import com.dorroria.ondaceroradio.data.db.AppDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

class DbModule(val databaseName: String) {
    /** The module under the name the app loads it by. */
    val module: Module get() = dbModule

    val dbModule = module {
        single {
            Room.databaseBuilder(androidApplication(), AppDatabase::class.java, databaseName).apply {
                // Room chains these steps by version, so a database at 7 runs all four in order to
                // reach 11.
                addMigrations(
                    MIGRATIONS.MIGRATION_7_TO_8,
                    MIGRATIONS.MIGRATION_8_TO_9,
                    MIGRATIONS.MIGRATION_9_TO_10,
                    MIGRATIONS.MIGRATION_10_TO_11
                )
            }.build()
        }
    }
}
