/*
 * Opens the in-app SQLite database through DatabaseHelper and exposes an InAppDao over its
 * writable handle; mInAppDao stays null until open is called, and close releases the helper.
 */
package com.oblazo.android.inapp.dao

import android.content.Context

class InAppDatabase (val context: Context) {
    companion object {
        const val TAG = "InAppDatabase"
        const val DATABASE_NAME = "inAppDatabase.db"
        const val DATABASE_VERSION = 2
    }

    // Database fields
    private var mDbHelper: DatabaseHelper? = null

    // Database
    var mInAppDao:InAppDao? = null

    fun close() {
        mDbHelper?.close()
    }

    fun open(): InAppDatabase {
        mDbHelper = DatabaseHelper(context)

        mDbHelper?.let { mDatabaseHelper ->
            val mDb = mDatabaseHelper.writableDatabase

            mDb?.let { myMDb ->
                mInAppDao = InAppDao(context, myMDb)
            }
        }
        return this
    }
}
