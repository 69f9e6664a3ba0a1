/*
 * Reads and writes tooltip rows through Room. Each call is wrapped in an RxJava source that does
 * nothing until subscribed, so the subscriber's scheduler decides which thread touches the
 * database. The insert statement is compiled once into the adapter the constructor builds, and
 * insert reuses it inside a transaction. The query is taken from Room's shared statement pool on
 * each read and handed back when the read is done.
 */
package com.dorroria.ondaceroradio.data.db.tooltips;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

/**
 * Room access to the tooltips table. Saving a screen again replaces its row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TooltipScreenApiDB_Impl implements TooltipScreenApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TooltipScreenDAO> __insertionAdapterOfTooltipScreenDAO;

  public TooltipScreenApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTooltipScreenDAO = new EntityInsertionAdapter<TooltipScreenDAO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tooltips` (`has_been_shown`,`user_name`,`tooltip_screen_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TooltipScreenDAO value) {
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read side turns any
        // nonzero value back into true.
        stmt.bindLong(1, value.getHasBeenShown() ? 1 : 0);
        stmt.bindString(2, value.getUserName());
        stmt.bindLong(3, value.getTooltipScreenId());
      }
    };
  }

  @Override
  public Maybe<TooltipScreenDAO> getScreenTooltips(final String userName, final int tooltipScreenId) {
    return Maybe.fromCallable(new Callable<TooltipScreenDAO>() {
      @Override
      public TooltipScreenDAO call() throws Exception {
        // The SQL names tooltip_screen_id before user_name, so the screen id binds to index 1 even
        // though it is the method's second parameter.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tooltips WHERE tooltip_screen_id = ? and user_name = ?", 2);
        _statement.bindLong(1, tooltipScreenId);
        _statement.bindString(2, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * doesn't matter; with no row
          // the callable returns null and the Maybe completes empty.
          return _cursor.moveToFirst() ? new TooltipScreenDAO(_cursor.getInt(_cursor.getColumnIndexOrThrow("has_been_shown")) != 0, _cursor.getString(_cursor.getColumnIndexOrThrow("user_name")), _cursor.getInt(_cursor.getColumnIndexOrThrow("tooltip_screen_id"))) : null;
        } finally {
          _cursor.close();
          // The statement goes back to Room's pool here, so it must not be touched after this
          // point.
          _statement.release();
        }
      }
    });
  }

  @Override
  public Completable insert(final TooltipScreenDAO tooltipScreen) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTooltipScreenDAO.insert(tooltipScreen);
          // Only this marks the transaction to commit; if insert throws, endTransaction rolls the
          // write back and the Completable fails with that exception.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
