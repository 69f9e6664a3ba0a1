/*
 * Stores per-user boolean settings in the settings table and reads them back for RxJava callers.
 * insert and insertAll share one insert-or-abort adapter, and update goes through an update
 * adapter that finds rows by name. getAll filters by user_name, and find matches the setting name
 * as well. Every write runs in a transaction on __db, and each method does its work only when its
 * Completable or Maybe is subscribed.
 */
package com.dorroria.ondaceroradio.data.db.settings;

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
 * Room access to the settings table. A setting's value is stored as 0 or 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsApiDB_Impl implements SettingsApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SettingsDAO> __insertionAdapterOfSettingsDAO;

  private final EntityDeletionOrUpdateAdapter<SettingsDAO> __updateAdapterOfSettingsDAO;

  public SettingsApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingsDAO = new EntityInsertionAdapter<SettingsDAO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a setting that conflicts with a stored row fails the insert instead of
        // replacing it.
        return "INSERT OR ABORT INTO `settings` (`name`,`value`,`user_name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsDAO value) {
        stmt.bindString(1, value.getName());
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(2, value.getValue() ? 1 : 0);
        stmt.bindString(3, value.getUserName());
      }
    };
    this.__updateAdapterOfSettingsDAO = new EntityDeletionOrUpdateAdapter<SettingsDAO>(__db) {
      @Override
      public String createQuery() {
        // Rows are picked by name alone, which is bound a second time at index 4. SET then writes
        // value and user_name from the argument onto every row with that name.
        return "UPDATE OR ABORT `settings` SET `name` = ?,`value` = ?,`user_name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsDAO value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getValue() ? 1 : 0);
        stmt.bindString(3, value.getUserName());
        stmt.bindString(4, value.getName());
      }
    };
  }

  @Override
  public Completable insert(final SettingsDAO setting) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSettingsDAO.insert(setting);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<SettingsDAO> settings) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is inserted inside one transaction. If its third item conflicts, the first
          // two are rolled back as well and nothing is stored.
          __insertionAdapterOfSettingsDAO.insert(settings);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final SettingsDAO setting) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // If no row has that name, nothing changes and the Completable still completes.
          __updateAdapterOfSettingsDAO.handle(setting);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<SettingsDAO>> getAll(final String userName) {
    return Maybe.fromCallable(new Callable<List<SettingsDAO>>() {
      @Override
      public List<SettingsDAO> call() throws Exception {
        // user_name must match exactly. No rows give an empty list, which is emitted as a value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE(settings.user_name = ?)", 1);
        _statement.bindString(1, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SettingsDAO> _result = new ArrayList<SettingsDAO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Any stored value other than 0 reads back as true.
            _result.add(new SettingsDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getInt(_cursor.getColumnIndexOrThrow("value")) != 0, _cursor.getString(_cursor.getColumnIndexOrThrow("user_name"))));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  @Override
  public Maybe<SettingsDAO> find(final String name, final String userName) {
    return Maybe.fromCallable(new Callable<SettingsDAO>() {
      @Override
      public SettingsDAO call() throws Exception {
        // name uses LIKE, which is case-insensitive for ASCII letters and treats % and _ as
        // wildcards, while user_name must match exactly. Only the first matching row is returned,
        // and no match completes the Maybe empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE(settings.name LIKE ?) AND  (settings.user_name = ?)", 2);
        _statement.bindString(1, name);
        _statement.bindString(2, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? new SettingsDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getInt(_cursor.getColumnIndexOrThrow("value")) != 0, _cursor.getString(_cursor.getColumnIndexOrThrow("user_name"))) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because name and user_name are strings and value is stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
