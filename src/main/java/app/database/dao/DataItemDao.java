/*
 * Stores ServiceRecord rows in MasterUrlTable with a single Room insertion adapter, built once
 * over the given database. The adapter binds the master id, service name and last-updated text
 * into an INSERT OR REPLACE.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ServiceRecord;
import dao.DataItemStoreDao;

/**
 * Room DAO implementation for MasterUrlTable: when each master-data module last changed on the server.
 */
public final class DataItemDao implements DataItemStoreDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ServiceRecord> __insertionAdapterOfServiceRecord;

  public DataItemDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceRecord = new EntityInsertionAdapter<ServiceRecord>(__db) {
      @Override
      public String createQuery() {
        // A record that clashes with a stored row's key replaces that row instead of failing, so
        // saving a module again overwrites its LastUpdated.
        return "INSERT OR REPLACE INTO `MasterUrlTable` (`MasterID`,`ServiceName`,`LastUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceRecord value) {
        // Each getter may return null. A null binds SQL NULL at the same 1-based index as its
        // column in the list above.
        final String _v1 = value.getMasterId();
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.getServiceName();
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
        final String _v3 = value.getLastUpdated();
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
      }
    };
  }
}
