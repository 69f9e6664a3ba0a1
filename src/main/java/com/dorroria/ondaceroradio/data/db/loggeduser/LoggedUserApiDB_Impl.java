/*
 * Reads and writes rows of the logged_user table for RxJava callers. Each write wraps one adapter
 * call in a transaction inside a Completable, and the read maps the first row of a plain SELECT
 * into a LoggedUserDAO. The three adapters are built once in the constructor and share the
 * RoomDatabase in __db, which also runs the transactions. Nothing touches the database until a
 * returned Completable or Maybe is subscribed, and every subscription runs its callable again.
 */
package com.dorroria.ondaceroradio.data.db.loggeduser;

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
 * Room access to the logged_user table. Writes run in a transaction, and reads map the row to a
 * LoggedUserDAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggedUserApiDB_Impl implements LoggedUserApiDB {
  // Shared by all three adapters and every callable, which call beginTransaction and
  // endTransaction on it around each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoggedUserDAO> __insertionAdapterOfLoggedUserDAO;

  private final EntityDeletionOrUpdateAdapter<LoggedUserDAO> __deletionAdapterOfLoggedUserDAO;

  private final EntityDeletionOrUpdateAdapter<LoggedUserDAO> __updateAdapterOfLoggedUserDAO;

  public LoggedUserApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggedUserDAO = new EntityInsertionAdapter<LoggedUserDAO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a row that conflicts with a uniqueness constraint fails the statement, so
        // insert's Completable errors instead of overwriting the stored row.
        return "INSERT OR ABORT INTO `logged_user` (`name`,`settings_configured`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggedUserDAO value) {
        stmt.bindString(1, value.getName());
        // The boolean is stored as an integer, 1 for true and 0 for false; getLoggedUser reads any
        // non-zero value back as true.
        stmt.bindLong(2, value.getSettingsConfigured() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfLoggedUserDAO = new EntityDeletionOrUpdateAdapter<LoggedUserDAO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `logged_user` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggedUserDAO value) {
        stmt.bindString(1, value.getName());
      }
    };
    this.__updateAdapterOfLoggedUserDAO = new EntityDeletionOrUpdateAdapter<LoggedUserDAO>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its current name, and the same name is bound again into SET, so in
        // effect only settings_configured changes. For name "u1" and true, the statement sets
        // settings_configured = 1 where name = 'u1'.
        return "UPDATE OR ABORT `logged_user` SET `name` = ?,`settings_configured` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggedUserDAO value) {
        stmt.bindString(1, value.getName());
        stmt.bindLong(2, value.getSettingsConfigured() ? 1 : 0);
        stmt.bindString(3, value.getName());
      }
    };
  }

  @Override
  public Completable insert(final LoggedUserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLoggedUserDAO.insert(user);
          // Without this mark, endTransaction rolls the work back, and that is what happens when
          // the adapter throws.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final LoggedUserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle reports how many rows changed. A name that matches no row changes nothing, and
          // the Completable still completes.
          __updateAdapterOfLoggedUserDAO.handle(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final LoggedUserDAO user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the name is bound, so the argument's other fields play no part in which row is
          // deleted.
          __deletionAdapterOfLoggedUserDAO.handle(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<LoggedUserDAO> getLoggedUser() {
    // No row completes the Maybe empty.
    return Maybe.fromCallable(new Callable<LoggedUserDAO>() {
      @Override
      public LoggedUserDAO call() throws Exception {
        // Acquires a pooled statement with zero arguments, which the finally block hands back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM logged_user", 0);

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query sets no order or limit, so when several rows exist the one returned is
          // whichever the cursor yields first.
          return _cursor.moveToFirst() ? new LoggedUserDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getInt(_cursor.getColumnIndexOrThrow("settings_configured")) != 0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because every column is bound and read as a plain string or integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
