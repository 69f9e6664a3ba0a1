/*
 * Creates cursors for the platform SQLite database in two modes chosen by classId: 0 wraps the
 * platform query in a FrameworkSQLiteProgram, hands it to the target's g, then builds an
 * SQLiteCursor over that same query, and any other value forwards all four arguments to a
 * four-argument function.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery

import kotlin.jvm.functions.Function4

// classId 0 binds a SupportSQLiteQuery before creating the cursor, any other value delegates to a function.
class a_2(public val target: Any, public val classId: Int) : SQLiteDatabase.CursorFactory {
    override fun newCursor(db: SQLiteDatabase?,
                           masterQuery: SQLiteCursorDriver?,
                           editTable: String?,
                           query: SQLiteQuery?): Cursor {
        // The target is cast on each call, so a target of the wrong type throws ClassCastException
        // only when a cursor is requested.
        return when (classId) {
            0 -> {
                (target as SupportSQLiteQuery).g(FrameworkSQLiteProgram(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }
            else -> (target as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>)
                .invoke(db, masterQuery, editTable, query)
        }
    }
}
