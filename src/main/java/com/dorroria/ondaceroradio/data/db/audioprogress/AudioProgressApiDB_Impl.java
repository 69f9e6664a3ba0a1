/*
 * Stores and reads audio_progress rows through Room. insert and delete each run a Room adapter
 * inside a transaction wrapped in a deferred Completable, and getAll turns every row of a
 * full-table query into an AudioProgressDAO inside a Maybe. Nothing runs until the returned Rx
 * object is subscribed to, and each subscription runs the SQL again.
 */
package com.dorroria.ondaceroradio.data.db.audioprogress;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioProgressApiDB_Impl implements AudioProgressApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AudioProgressDAO> __insertionAdapterOfAudioProgressDAO;

  private final EntityDeletionOrUpdateAdapter<AudioProgressDAO> __deletionAdapterOfAudioProgressDAO;

  public AudioProgressApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioProgressDAO = new EntityInsertionAdapter<AudioProgressDAO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a unique or primary key
        // constraint replace it, instead of failing the insert.
        return "INSERT OR REPLACE INTO `audio_progress` (`progress_seconds`,`date_millis`,`audio_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioProgressDAO value) {
        stmt.bindLong(1, value.getProgressSeconds());
        stmt.bindLong(2, value.getDateMillis());
        // A null audio id is written as SQL NULL through bindNull rather than through bindString.
        if (value.getAudioId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAudioId());
        }
      }
    };
    this.__deletionAdapterOfAudioProgressDAO = new EntityDeletionOrUpdateAdapter<AudioProgressDAO>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by audio_id only; binding NULL here deletes nothing, because = NULL is
        // never true in SQL.
        return "DELETE FROM `audio_progress` WHERE `audio_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioProgressDAO value) {
        if (value.getAudioId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAudioId());
        }
      }
    };
  }

  @Override
  public Completable insert(final AudioProgressDAO favorite) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the write to commit; if
        // insert throws, endTransaction in finally rolls back and the exception reaches the
        // subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAudioProgressDAO.insert(favorite);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final AudioProgressDAO audioProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of removed rows is discarded, so deleting an absent row still completes
          // normally.
          __deletionAdapterOfAudioProgressDAO.handle(audioProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<AudioProgressDAO>> getAll() {
    final String _sql = "SELECT `audio_progress`.`progress_seconds` AS `progress_seconds`, `audio_progress`.`date_millis` AS `date_millis`, `audio_progress`.`audio_id` AS `audio_id` FROM audio_progress";
    // The query takes zero bind arguments. The statement is released in finalize once the callable
    // is collected, so repeated subscriptions can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<AudioProgressDAO>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<AudioProgressDAO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Sized to the row count up front. An empty table gives an empty list, which the Maybe
          // emits as a success rather than completing empty, since the list is never null.
          final List<AudioProgressDAO> _result = new ArrayList<AudioProgressDAO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpProgressSeconds;
            // Column indexes 0 to 2 follow the order of the SELECT list, so reordering its columns
            // requires changing these reads too.
            _tmpProgressSeconds = _cursor.getInt(0);
            final long _tmpDateMillis;
            _tmpDateMillis = _cursor.getLong(1);
            final String _tmpAudioId;
            if (_cursor.isNull(2)) {
              _tmpAudioId = null;
            } else {
              _tmpAudioId = _cursor.getString(2);
            }
            _result.add(new AudioProgressDAO(_tmpProgressSeconds,_tmpDateMillis,_tmpAudioId));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Empty because no column of this table needs a Room type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

}
