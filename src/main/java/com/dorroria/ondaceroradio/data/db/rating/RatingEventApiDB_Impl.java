/*
 * Records rating events per user in the rating_event table and lists them back for RxJava callers.
 * insert binds a RatingEventDAO's four fields through an insert-or-abort adapter inside a
 * transaction on __db. getAll reads every row for one user name into a list. Both run only when
 * the returned Completable or Maybe is subscribed.
 */
package com.dorroria.ondaceroradio.data.db.rating;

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
 * Room access to the rating_event table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RatingEventApiDB_Impl implements RatingEventApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RatingEventDAO> __insertionAdapterOfRatingEventDAO;

  public RatingEventApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatingEventDAO = new EntityInsertionAdapter<RatingEventDAO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: an event that conflicts with a stored row fails the Completable, and the
        // transaction rolls back.
        return "INSERT OR ABORT INTO `rating_event` (`rating_event`,`rating_date`,`event_id`,`user_name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RatingEventDAO value) {
        stmt.bindString(1, value.getRatingEvent());
        // rating_date is written with bindLong and read back with getLong, so the full 64-bit
        // value survives the round trip.
        stmt.bindLong(2, value.getRatingDate());
        // getRatingEventId fills the event_id column, and getAll passes event_id back as the third
        // constructor argument.
        stmt.bindString(3, value.getRatingEventId());
        stmt.bindString(4, value.getUserName());
      }
    };
  }

  @Override
  public Completable insert(final RatingEventDAO ratingEvent) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRatingEventDAO.insert(ratingEvent);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<RatingEventDAO>> getAll(final String userName) {
    return Maybe.fromCallable(new Callable<List<RatingEventDAO>>() {
      @Override
      public List<RatingEventDAO> call() throws Exception {
        // The query has no ORDER BY, so the list comes back in whatever order SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(" SELECT * FROM rating_event WHERE(rating_event.user_name = ?)", 1);
        _statement.bindString(1, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching rows give an empty list, which is emitted as a value, so the Maybe does
          // not complete empty.
          final List<RatingEventDAO> _result = new ArrayList<RatingEventDAO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new RatingEventDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("rating_event")), _cursor.getLong(_cursor.getColumnIndexOrThrow("rating_date")), _cursor.getString(_cursor.getColumnIndexOrThrow("event_id")), _cursor.getString(_cursor.getColumnIndexOrThrow("user_name"))));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because every column is a plain string or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
