package com.oblazo.android.inapp.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * A generic ContentProvider with all generic methods for ContentProviders
 * Private use, implement if necessary in your application
 * @see IInAppDao
 * @param mDb database from SqLite.
 */
abstract class DbContentProvider<T>(var mDb: SQLiteDatabase) {

    /**
     * Must be implemented to transform a cursor into a DB entity.
     *
     * @param cursor the cursor to transform
     * @return the entity
     */
    abstract fun cursorToEntity(cursor: Cursor): T?

    /**
     * Shortcut to perform the insert request.
     *
     * @param tableName the table used in the request
     * @param values    the values
     * @return the id
     */
    fun insert(tableName: String, values: ContentValues): Long {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure instead of throwing.
        return mDb.insert(tableName, null, values)
    }

    /**
     * Shortcut to perform the simple select request.
     *
     * @param tableName the table used in the request
     * @param columns   the columns used in the request
     * @return the cursor
     */
    fun query(tableName: String, columns: Array<String>): Cursor {
        // With no selection every row of the table is returned; the caller must close the cursor.
        val c = this.mDb.query(tableName, columns, null, null, null, null, null)
        return c
    }

    /**
     * Shortcut to perform the complet select request.
     *
     * @param tableName     the table used in the request
     * @param columns       the columns used in the request
     * @param selection     the where clauses
     * @param selectionArgs the where parameters
     * @param groupBy       the group by parameters
     * @param having        the having parameters
     * @param limit         the most rows to return
     * @return the cursor
     */
    fun query(tableName: String,
              columns: Array<String>,
              selection: String,
              selectionArgs: Array<String>?,
              groupBy: String?,
              having: String?,
              limit: String?): Cursor {
        // The selectionArgs fill the ? placeholders of selection in order.
        val c = this.mDb.query(tableName, columns, selection, selectionArgs,
                groupBy, having, null, limit)
        return c
    }

    /**
     * Shortcut to perform the raw select request.
     *
     * @param sql           the sql query
     * @param selectionArgs the list of argument in case of prepared request
     * @return the cursor
     */
    fun rawQuery(sql: String, selectionArgs: Array<String>): Cursor {
        // The caller must close the returned cursor.
        val c = this.mDb.rawQuery(sql, selectionArgs)
        return c
    }

    /**
     * Shortcut to perform the update request.
     *
     * @param tableName     the table used in the request
     * @param values        the values
     * @param selection     the where clauses
     * @param selectionArgs the where parameters
     * @return the number of updated entry
     */
    fun update(tableName: String,
               values: ContentValues,
               selection: String,
               selectionArgs: Array<String>?): Int {
        // Returns the number of rows changed, 0 when the selection matches nothing.
        return this.mDb.update(tableName, values, selection, selectionArgs)
    }

    /** Shortcut to perform the delete request. */
    fun delete(tableName: String, selection: String?, selectionArgs: Array<String>?): Int {
        // A null selection deletes every row in the table; the count of deleted rows is returned.
        return mDb.delete(tableName, selection, selectionArgs)
    }
}
