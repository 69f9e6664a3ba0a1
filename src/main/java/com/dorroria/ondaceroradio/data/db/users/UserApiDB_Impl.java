/*
 * Runs the writes and reads of the users table through Room, each wrapped in an RxJava source that
 * runs only on subscription. A write opens a transaction, hands the entity to one of the three
 * adapters the constructor builds, and commits. A read takes a pooled query and maps each row by
 * column name into a UserDAO. In finally it closes the cursor and returns the query to the pool.
 */
package com.dorroria.ondaceroradio.data.db.users;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the users table. Writes run in a transaction, and reads map each row to a
 * UserDAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserApiDB_Impl implements UserApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserDAO> __insertionAdapterOfUserDAO;

  private final EntityDeletionOrUpdateAdapter<UserDAO> __deletionAdapterOfUserDAO;

  private final EntityDeletionOrUpdateAdapter<UserDAO> __updateAdapterOfUserDAO;

  public UserApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDAO = new EntityInsertionAdapter<UserDAO>(__db) {
      @Override
      public String createQuery() {
        // name is the primary key, so inserting a name already present breaks the constraint;
        // ABORT makes the insert throw, the transaction rolls back and the Completable fails.
        return "INSERT OR ABORT INTO `users` (`name`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDAO value) {
        stmt.bindString(1, value.getName());
      }
    };
    this.__deletionAdapterOfUserDAO = new EntityDeletionOrUpdateAdapter<UserDAO>(__db) {
      @Override
      public String createQuery() {
        // Matches by the primary key; a name with no row deletes nothing and the Completable still
        // completes.
        return "DELETE FROM `users` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDAO value) {
        stmt.bindString(1, value.getName());
      }
    };
    this.__updateAdapterOfUserDAO = new EntityDeletionOrUpdateAdapter<UserDAO>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `users` SET `name` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDAO value) {
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getName());
      }
    };
  }

  @Override
  public Completable insert(final UserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDAO.insert(user);
          // Without this call, endTransaction rolls the write back, so a throwing adapter leaves
          // the table unchanged.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final UserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the count of rows changed, which is dropped here, so callers can't tell
          // a deleted row from a missing one.
          __deletionAdapterOfUserDAO.handle(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final UserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUserDAO.handle(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<UserDAO>> getAll() {
    return Maybe.fromCallable(new Callable<List<UserDAO>>() {
      @Override
      public List<UserDAO> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users", 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized from the row count; an empty table yields an empty list, which
          // the Maybe emits as a value rather than completing empty.
          final List<UserDAO> _result = new ArrayList<UserDAO>(_cursor.getCount());
          // There is no ORDER BY, so the order of users is whatever SQLite returns.
          while (_cursor.moveToNext()) {
            _result.add(new UserDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name"))));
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
  public Maybe<UserDAO> findSelected(final String name) {
    // No row completes the Maybe empty.
    return Maybe.fromCallable(new Callable<UserDAO>() {
      @Override
      public UserDAO call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE name = ?", 1);
        _statement.bindString(1, name);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Since name is the primary key, at most one row can match.
          return _cursor.moveToFirst() ? new UserDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name"))) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Room reads this list of type converters; these columns need none.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
