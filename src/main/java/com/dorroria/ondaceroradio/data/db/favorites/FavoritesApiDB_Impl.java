/*
 * Implements favorites storage over a RoomDatabase. Each method returns a lazy Rx Completable or
 * Maybe whose callable runs its SQL only when subscribed, on the subscriber's scheduler. Inserts
 * go through an adapter that binds a FavoriteDAO's ten columns. The two deletes reuse shared
 * prepared statements: one matches user and program, the other adds section. Writes run in a
 * transaction ended in finally, so a statement that throws is not committed.
 */
package com.dorroria.ondaceroradio.data.db.favorites;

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
 * Room access to the favorites table. The uid of a new row is given by SQLite when it is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoritesApiDB_Impl implements FavoritesApiDB {
  // Every method shares this database's transactions and statement pools.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteDAO> __insertionAdapterOfFavoriteDAO;

  // Each shared statement compiles once and is reused; every acquire needs a matching release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public FavoritesApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteDAO = new EntityInsertionAdapter<FavoriteDAO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a clashing row fail the insert, which errors the Completable rather than
        // replacing the row. For example, a uid of 7 is stored as 7.
        return "INSERT OR ABORT INTO `favorites` (`name`,`description`,`presenters`,`program_url`,`section_url`,`image_url`,`user_name`,`program_id`,`section_id`,`uid`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteDAO value) {
        // Indexes follow the column list above; uid must stay tenth to meet the nullif
        // placeholder.
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getDescription());
        stmt.bindString(3, value.getPresenters());
        stmt.bindString(4, value.getProgramUrl());
        stmt.bindString(5, value.getSectionUrl());
        stmt.bindString(6, value.getImageUrl());
        stmt.bindString(7, value.getUserName());
        stmt.bindString(8, value.getProgramId());
        stmt.bindString(9, value.getSectionId());
        stmt.bindLong(10, value.getUid());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM favorites WHERE user_name= ? AND program_id = ?";
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM favorites WHERE user_name= ? AND program_id = ? AND section_id = ?";
      }
    };
  }

  @Override
  public Completable insert(final FavoriteDAO favorite) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is committed only when setTransactionSuccessful runs before
        // endTransaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFavoriteDAO.insert(favorite);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<FavoriteDAO>> getAll(final String userName) {
    return Maybe.fromCallable(new Callable<List<FavoriteDAO>>() {
      @Override
      public List<FavoriteDAO> call() throws Exception {
        // The query is taken from a pool sized for one argument and returned in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE user_name= ?", 1);
        _statement.bindString(1, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count; a user with no rows yields an empty list.
          final List<FavoriteDAO> _result = new ArrayList<FavoriteDAO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are found by name, so table column order doesn't matter; a missing column
            // throws.
            _result.add(new FavoriteDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getString(_cursor.getColumnIndexOrThrow("description")), _cursor.getString(_cursor.getColumnIndexOrThrow("presenters")), _cursor.getString(_cursor.getColumnIndexOrThrow("program_url")), _cursor.getString(_cursor.getColumnIndexOrThrow("section_url")), _cursor.getString(_cursor.getColumnIndexOrThrow("image_url")), _cursor.getString(_cursor.getColumnIndexOrThrow("user_name")), _cursor.getString(_cursor.getColumnIndexOrThrow("program_id")), _cursor.getString(_cursor.getColumnIndexOrThrow("section_id")), _cursor.getLong(_cursor.getColumnIndexOrThrow("uid"))));
          }
          // The result is never null, so the Maybe emits the list, even an empty one, instead of
          // completing empty.
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed first, then the query goes back to the pool.
          _statement.release();
        }
      }
    });
  }

  @Override
  public Completable delete(final String userId, final String programId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, programId);
        try {
        __db.beginTransaction();
        try {
          // The affected-row count is ignored, so deleting nothing completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
        } finally {
          // This returns the statement to the shared slot for the next delete.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable delete(final String userId, final String programId, final String sectionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, programId);
        // The section narrows the delete to one section of the program.
        _stmt.bindString(3, sectionId);
        try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
        } finally {
          __preparedStmtOfDelete_1.release(_stmt);
        }
      }
    });
  }

  // No type converters are needed: every column is a string except the long uid.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
