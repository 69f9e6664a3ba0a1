/*
 * Keeps the station a user has picked in the selected_station table. insert adds a row through an
 * insert-or-abort adapter, and delete removes rows by username with a shared DELETE statement.
 * find returns one stored row, and isStationSelected reports whether any row has a given station
 * id. Writes run in transactions on __db, and every method does its work only when its RxJava
 * source is subscribed.
 */
package com.dorroria.ondaceroradio.data.db.selectedstation;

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
 * Room access to the selected_station table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectedStationApiDB_Impl implements SelectedStationApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SelectedStationDAO> __insertionAdapterOfSelectedStationDAO;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SelectedStationApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedStationDAO = new EntityInsertionAdapter<SelectedStationDAO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a row that conflicts with a stored one fails the Completable and
        // does not replace the stored row.
        return "INSERT OR ABORT INTO `selected_station` (`station_id`,`name`,`frequency`,`username`,`front_page_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelectedStationDAO value) {
        stmt.bindString(1, value.getStationId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getFrequency());
        stmt.bindString(4, value.getUsername());
        // front_page_url is the one nullable column. It is bound as NULL when absent and read back
        // as null.
        if (value.getFrontPageUrl() == null) { stmt.bindNull(5); } else { stmt.bindString(5, value.getFrontPageUrl()); }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares ASCII letters without regard to case and treats % and _ in the bound
        // username as wildcards, so names other than the exact one can match.
        return "DELETE FROM selected_station WHERE(selected_station.username LIKE ?)";
      }
    };
  }

  @Override
  public Completable insert(final SelectedStationDAO selectedStation) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelectedStationDAO.insert(selectedStation);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String username) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // returns it even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, username);
        try {
        __db.beginTransaction();
        try {
          // Deleting no rows is not an error, and the Completable still completes.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<SelectedStationDAO> find() {
    return Maybe.fromCallable(new Callable<SelectedStationDAO>() {
      @Override
      public SelectedStationDAO call() throws Exception {
        // LIMIT 1 with no ORDER BY returns an arbitrary one of several rows. With no rows the
        // callable returns null, which Maybe.fromCallable turns into an empty completion.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM selected_station LIMIT 1", 0);

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? new SelectedStationDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("station_id")), _cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getString(_cursor.getColumnIndexOrThrow("frequency")), _cursor.getString(_cursor.getColumnIndexOrThrow("username")), _cursor.isNull(_cursor.getColumnIndexOrThrow("front_page_url")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("front_page_url"))) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public Single<Boolean> isStationSelected(final String stationId) {
    return Single.fromCallable(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // EXISTS yields a single row holding 0 or 1, so the result is false when no station id
        // matches. LIKE makes the match case-insensitive for ASCII letters and lets % and _ act as
        // wildcards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT 1 FROM selected_station WHERE(selected_station.station_id LIKE ?))", 1);
        _statement.bindString(1, stationId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getInt(0) != 0 maps SQLite's 0 or 1 to a Boolean.
          return _cursor.moveToFirst() ? _cursor.getInt(0) != 0 : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because every column is a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
