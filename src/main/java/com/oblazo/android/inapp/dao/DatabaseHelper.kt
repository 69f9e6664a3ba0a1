/*
 * Manages the SQLite database file that holds in-app records in a single inApp table at schema
 * version 2. onCreate builds the full current table, including filters and name. onUpgrade brings
 * a version 1 table up to date by adding those two columns.
 */
package com.oblazo.android.inapp.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * Manage the sqLite database, will contain the inApps data.
 * Private use, implement if necessary in your application
 * @see IInAppDao
 */
internal class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(
        context,
        "inAppDatabase.db",
        null,
        2
    ) {
    /**
     * The helper calls this only when the database file does not exist yet, and IF NOT EXISTS
     * keeps a repeated call from failing.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("""
           CREATE TABLE IF NOT EXISTS
            inApp (
                inAppId NUMBER,
                created_at TEXT,
                updated_at TEXT,
                lastVersionId NUMBER,
                showOnce NUMBER,
                renewalTime TEXT,
                createdTime TEXT,
                expiredTime TEXT,
                timesShowed NUMBER,
                timesClicked NUMBER,
                contentUrl TEXT,
                showTime NUMBER,
                numberOfShows NUMBER,
                numberOfClicks NUMBER,
                dismissForever NUMBER,
                version NUMBER,
                code TEXT,
                width NUMBER,
                height NUMBER,
                wasDismissed NUMBER,
                layout TEXT,
                action TEXT,
                customData TEXT,
                filters TEXT,
                name TEXT
            )
            """
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Log.w("InAppDatabase", "Upgrading database from version $oldVersion to $newVersion which destroys all old data")
        db?.let {
            if (newVersion > oldVersion) {
                // The branch depends only on newVersion, so moving to 2 assumes the old table
                // lacks both columns, and any other target version changes nothing.
                when (newVersion) {
                    2 -> {
                        // Rows already stored get null in each added column.
                        db.execSQL("ALTER TABLE inApp ADD COLUMN filters TEXT;")
                        db.execSQL("ALTER TABLE inApp ADD COLUMN name TEXT;")
                    }
                }
            }
        }

    }

}
