/*
 * Writes maintenance-window rows (CalendarEvent) into MaintenanceTable through Room. The insertion
 * adapter binds one event's sixteen values into an INSERT OR REPLACE, and a shared DELETE
 * statement empties the table. The constructor builds both once over the same RoomDatabase and
 * they are then reused. Neither opens a transaction, so a caller that clears and refills the table
 * must wrap both steps itself.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.CalendarEvent;
import dao.CacheStoreDao;

/**
 * Room DAO implementation for MaintenanceTable: the last maintenance window sent by the server (ids assigned by SQLite).
 */
public final class CacheDao implements CacheStoreDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CalendarEvent> __insertionAdapterOfCalendarEvent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CacheDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarEvent = new EntityInsertionAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a primary or unique key overwrite the stored row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `MaintenanceTable` (`MaintenanceDuration`,`MaintenanceDate`,`MaintenanceDetail`,`Enabled`,`Type`,`StartDate`,`StartTime`,`EndDate`,`EndTime`,`Monday`,`Tuesday`,`Wednesday`,`Thursday`,`Friday`,`Saturday`,`Sunday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        // Placeholders are 1-based and follow the column list exactly. Int fields widen to long,
        // and booleans are stored as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(1, (long) (value.duration));
        final String _v2 = value.date;
        // Each nullable text field binds SQL NULL, because bindString does not accept a null
        // value.
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
        final String _v3 = value.detail;
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
        stmt.bindLong(4, value.enabled ? 1L : 0L);
        stmt.bindLong(5, (long) (value.type));
        final String _v6 = value.startDate;
        if (_v6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _v6);
        }
        final String _v7 = value.startTime;
        if (_v7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _v7);
        }
        final String _v8 = value.endDate;
        if (_v8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _v8);
        }
        final String _v9 = value.endTime;
        if (_v9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _v9);
        }
        // Indexes 10 to 16 run from Monday to Sunday. For example, a Monday-only window binds 1 at
        // index 10 and 0 at indexes 11 to 16.
        stmt.bindLong(10, value.monday ? 1L : 0L);
        stmt.bindLong(11, value.tuesday ? 1L : 0L);
        stmt.bindLong(12, value.wednesday ? 1L : 0L);
        stmt.bindLong(13, value.thursday ? 1L : 0L);
        stmt.bindLong(14, value.friday ? 1L : 0L);
        stmt.bindLong(15, value.saturday ? 1L : 0L);
        stmt.bindLong(16, value.sunday ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this removes every maintenance row.
        return "DELETE FROM MaintenanceTable";
      }
    };
  }
}
