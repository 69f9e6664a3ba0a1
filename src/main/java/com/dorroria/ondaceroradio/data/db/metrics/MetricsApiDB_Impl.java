/*
 * Stores and reads metrics_table rows through RxJava. setNewUser writes a MetricsDAO as an
 * insert-or-replace inside a transaction, and getMetrics reads the first row back into a
 * MetricsDAO. Both use the RoomDatabase in __db and run only when their Completable or Single is
 * subscribed.
 */
package com.dorroria.ondaceroradio.data.db.metrics;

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
 * Room access to the metrics_table table, which holds the one row of the app's metrics.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MetricsApiDB_Impl implements MetricsApiDB {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetricsDAO> __insertionAdapterOfMetricsDAO;

  public MetricsApiDB_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetricsDAO = new EntityInsertionAdapter<MetricsDAO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that conflicts with a stored one replaces it instead of failing, so
        // repeated calls overwrite rather than error.
        return "INSERT OR REPLACE INTO `metrics_table` (`metric_id`,`metric_new_user`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetricsDAO value) {
        stmt.bindLong(1, value.getMetricId());
        // The flag is stored as 1 or 0, and getMetrics reads any non-zero value back as true.
        stmt.bindLong(2, value.isNewUser() ? 1 : 0);
      }
    };
  }

  @Override
  public Completable setNewUser(final MetricsDAO metricsDAO) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Removing the conflicting row and inserting the new one commit together or not at all.
          __insertionAdapterOfMetricsDAO.insert(metricsDAO);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<MetricsDAO> getMetrics() {
    // No row fails the Single, which the repository turns into its fallback value.
    return Single.fromCallable(new Callable<MetricsDAO>() {
      @Override
      public MetricsDAO call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM metrics_table", 0);

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throwing here, rather than returning null, fails the Single with a
          // NoSuchElementException whose message carries the SQL text.
          if (!_cursor.moveToFirst()) {
            throw new NoSuchElementException("Query returned empty result set: " + _statement.getSql());
          }
          // Only the first row is read. The query sets no order, so any further rows are ignored.
          return new MetricsDAO(_cursor.getInt(_cursor.getColumnIndexOrThrow("metric_id")), _cursor.getInt(_cursor.getColumnIndexOrThrow("metric_new_user")) != 0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  // Empty because both columns map to built-in integer reads and binds.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
