/*
 * Keeps each user's playlist items in the playlist table and hands them to RxJava callers. Single
 * inserts go through an insert-or-abort adapter and batch writes through an insert-or-replace
 * adapter. Both bind the 20 columns through bindPlaylistItem, which keeps the column order in step
 * with the two INSERT strings. getAll, delete and getCount all filter by user name, and getAll
 * builds each PlaylistItemDAO column by column. Every write runs in a transaction on __db, and
 * nothing runs until the returned Completable or Maybe is subscribed.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems;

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
 * Room access to the playlist table. The download status is stored under its name, and a user's
 * items are read in playlist order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistItemsApiDB_Impl implements PlaylistItemsApiDB {
  private final RoomDatabase __db;

  // Used by insert, where a conflicting row makes the insert fail.
  private final EntityInsertionAdapter<PlaylistItemDAO> __insertionAdapterOfPlaylistItemDAO;

  // Used by updateAll, where a conflicting row is replaced, so items already stored are
  // overwritten with the new values.
  private final EntityInsertionAdapter<PlaylistItemDAO> __insertionAdapterOfPlaylistItemDAO_1;

  // A reusable DELETE statement that delete acquires on each call and must release afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PlaylistItemsApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistItemDAO = new EntityInsertionAdapter<PlaylistItemDAO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `playlist` (`audio_id`,`name`,`description`,`url`,`download_status`,`download_path`,`date`,`duration`,`audioType`,`player_audio_url`,`program_id`,`type`,`program_name`,`section_name`,`position`,`share_url`,`progress_seconds`,`linked_news_url`,`linked_news_title`,`user_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItemDAO value) {
        bindPlaylistItem(stmt, value);
      }
    };
    this.__insertionAdapterOfPlaylistItemDAO_1 = new EntityInsertionAdapter<PlaylistItemDAO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `playlist` (`audio_id`,`name`,`description`,`url`,`download_status`,`download_path`,`date`,`duration`,`audioType`,`player_audio_url`,`program_id`,`type`,`program_name`,`section_name`,`position`,`share_url`,`progress_seconds`,`linked_news_url`,`linked_news_title`,`user_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItemDAO value) {
        bindPlaylistItem(stmt, value);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM playlist WHERE user_name = ? AND audio_id = ?";
      }
    };
  }

  @Override
  public Completable insert(final PlaylistItemDAO playlistItem) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // OR ABORT: an item that conflicts with a stored one errors the Completable, and the
          // transaction rolls back.
          __insertionAdapterOfPlaylistItemDAO.insert(playlistItem);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateAll(final List<PlaylistItemDAO> playlistItems) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so either every item is written or, if one
          // throws, none are. An empty list writes nothing and completes.
          __insertionAdapterOfPlaylistItemDAO_1.insert(playlistItems);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<List<PlaylistItemDAO>> getAll(final String userName) {
    return Maybe.fromCallable(new Callable<List<PlaylistItemDAO>>() {
      @Override
      public List<PlaylistItemDAO> call() throws Exception {
        // ORDER BY position gives the list its playlist order. Items with equal positions come
        // back in no set order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE user_name = ? ORDER BY position", 1);
        _statement.bindString(1, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row count only sizes the list. Zero rows give an empty list, which the Maybe emits
          // as a value instead of completing empty.
          final List<PlaylistItemDAO> _result = new ArrayList<PlaylistItemDAO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // download_status holds the enum name written by bindPlaylistItem and is turned back
            // with valueOf, which throws for a name that matches no constant. Columns checked with
            // isNull may hold NULL and come back as null, and progress_seconds becomes a nullable
            // Integer. The argument order must match PlaylistItemDAO's constructor.
            _result.add(new PlaylistItemDAO(_cursor.getString(_cursor.getColumnIndexOrThrow("audio_id")), _cursor.getString(_cursor.getColumnIndexOrThrow("name")), _cursor.getString(_cursor.getColumnIndexOrThrow("description")), _cursor.getString(_cursor.getColumnIndexOrThrow("url")), DownloadStatusEnum.valueOf(_cursor.getString(_cursor.getColumnIndexOrThrow("download_status"))), _cursor.getString(_cursor.getColumnIndexOrThrow("download_path")), _cursor.getString(_cursor.getColumnIndexOrThrow("date")), _cursor.getString(_cursor.getColumnIndexOrThrow("duration")), _cursor.getString(_cursor.getColumnIndexOrThrow("audioType")), _cursor.isNull(_cursor.getColumnIndexOrThrow("player_audio_url")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("player_audio_url")), _cursor.isNull(_cursor.getColumnIndexOrThrow("program_id")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("program_id")), _cursor.isNull(_cursor.getColumnIndexOrThrow("type")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("type")), _cursor.isNull(_cursor.getColumnIndexOrThrow("program_name")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("program_name")), _cursor.isNull(_cursor.getColumnIndexOrThrow("section_name")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("section_name")), _cursor.getInt(_cursor.getColumnIndexOrThrow("position")), _cursor.isNull(_cursor.getColumnIndexOrThrow("share_url")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("share_url")), _cursor.isNull(_cursor.getColumnIndexOrThrow("progress_seconds")) ? null : _cursor.getInt(_cursor.getColumnIndexOrThrow("progress_seconds")), _cursor.isNull(_cursor.getColumnIndexOrThrow("linked_news_url")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("linked_news_url")), _cursor.isNull(_cursor.getColumnIndexOrThrow("linked_news_title")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("linked_news_title")), _cursor.getString(_cursor.getColumnIndexOrThrow("user_name"))));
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
  public Completable delete(final String userId, final String playlistItemId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction starts. The outer finally
        // hands it back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, playlistItemId);
        try {
        __db.beginTransaction();
        try {
          // userId is matched against user_name and playlistItemId against audio_id, so only a row
          // matching both is removed. No match deletes nothing, and the Completable still
          // completes.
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
  public Maybe<Integer> getCount(final String userName) {
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM playlist WHERE user_name = ?", 1);
        _statement.bindString(1, userName);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) without GROUP BY always yields exactly one row, so the Maybe emits a number,
          // 0 for a user with no items, and never completes empty.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because the download status enum is written and read by its name directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /** The 20 columns of a playlist row, as both insertion adapters bind them. */
  private static void bindPlaylistItem(SupportSQLiteStatement stmt, PlaylistItemDAO value) {
    // Indexes 1 to 20 follow the column list of both INSERT strings. Reordering either one without
    // the other puts values into the wrong columns.
    stmt.bindString(1, value.getAudioId());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getDescription());
    stmt.bindString(4, value.getUrl());
    // The status is stored as the enum constant's name and read back with valueOf, so renaming a
    // constant leaves rows that still hold the old name.
    stmt.bindString(5, value.getDownloadStatus().name());
    stmt.bindString(6, value.getDownloadPath());
    stmt.bindString(7, value.getDate());
    stmt.bindString(8, value.getDuration());
    stmt.bindString(9, value.getAudioType());
    // Nullable columns are bound as NULL explicitly. The columns bound without a check need
    // non-null getter values, since Android's bindString rejects null.
    if (value.getPlayerAudioUrl() == null) { stmt.bindNull(10); } else { stmt.bindString(10, value.getPlayerAudioUrl()); }
    if (value.getProgramId() == null) { stmt.bindNull(11); } else { stmt.bindString(11, value.getProgramId()); }
    if (value.getType() == null) { stmt.bindNull(12); } else { stmt.bindString(12, value.getType()); }
    if (value.getProgramName() == null) { stmt.bindNull(13); } else { stmt.bindString(13, value.getProgramName()); }
    if (value.getSection() == null) { stmt.bindNull(14); } else { stmt.bindString(14, value.getSection()); }
    // The int position is widened to a long for binding.
    stmt.bindLong(15, value.getPosition());
    if (value.getShareurl() == null) { stmt.bindNull(16); } else { stmt.bindString(16, value.getShareurl()); }
    // progress_seconds is a nullable Integer and is unboxed only after the null check.
    if (value.getProgressSeconds() == null) { stmt.bindNull(17); } else { stmt.bindLong(17, value.getProgressSeconds()); }
    if (value.getLinkedNewsUrl() == null) { stmt.bindNull(18); } else { stmt.bindString(18, value.getLinkedNewsUrl()); }
    if (value.getLinkedNewsTitle() == null) { stmt.bindNull(19); } else { stmt.bindString(19, value.getLinkedNewsTitle()); }
    // user_name ties the row to its owner, and getAll, delete and getCount all filter on it.
    stmt.bindString(20, value.getUserName());
  }
}
