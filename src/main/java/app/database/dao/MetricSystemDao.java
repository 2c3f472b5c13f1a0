/*
 * Stores MetricSystem key/value pairs in MetricSystemData through Room. An insertion adapter binds
 * the key and value into an INSERT OR REPLACE, and a shared DELETE clears the table. Both are
 * built once over the same database and reused.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.MetricSystem;
import dao.MetricSystemStoreDao;

/**
 * Room DAO implementation for MetricSystemData: the utility's formats and units as key/value rows (ids assigned by SQLite).
 */
public final class MetricSystemDao implements MetricSystemStoreDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MetricSystem> __insertionAdapterOfMetricSystem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MetricSystemDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetricSystem = new EntityInsertionAdapter<MetricSystem>(__db) {
      @Override
      public String createQuery() {
        // Only Key and Value are listed, so every other column takes its default. OR REPLACE
        // overwrites a clashing row instead of failing.
        return "INSERT OR REPLACE INTO `MetricSystemData` (`Key`,`Value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetricSystem value) {
        // Both getters may return null. A null binds SQL NULL at index 1 or 2.
        final String _v1 = value.getKey();
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.getValue();
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The delete is unconditional, so every key/value row is removed.
        return "DELETE FROM MetricSystemData";
      }
    };
  }
}
