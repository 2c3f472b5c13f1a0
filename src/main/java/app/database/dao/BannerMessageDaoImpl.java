/*
 * Stores UtilityBanner objects in the BannerMessage table and holds two delete statements for that
 * table, all tied to the Room database given to the constructor. Inserting binds ten fields in
 * column order under INSERT OR REPLACE, so a banner that clashes with an existing key overwrites
 * that row. The two SharedSQLiteStatement fields clear either the whole table or only the rows of
 * one Page.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.UtilityBanner;
import dao.BannerMessageDao;

public final class BannerMessageDaoImpl implements BannerMessageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<UtilityBanner> __insertionAdapterOfUtilityBanner;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPage;

  public BannerMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Several columns take fields with different names: IsDismissed gets enabled, Page gets
    // displayName, bgColor gets backgroundColorCode and textColor gets colorCode. Code that reads
    // the table must use this same mapping.
    this.__insertionAdapterOfUtilityBanner = new EntityInsertionAdapter<UtilityBanner>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerMessage` (`MessageName`,`ScheduledStartDateTime`,`ScheduledEndDateTime`,`Message`,`IsDismissed`,`UtilityId`,`bannerType`,`Page`,`bgColor`,`textColor`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilityBanner value) {
        if (value.messageName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.messageName);
        }
        if (value.scheduleStartDateTime == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.scheduleStartDateTime);
        }
        if (value.scheduleEndDateTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.scheduleEndDateTime);
        }
        if (value.message == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.message);
        }
        // Booleans are stored as integers: enabled true binds 1 to IsDismissed, and false binds 0.
        final int _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(5, (long) (_tmp));
        stmt.bindLong(6, (long) (value.utilityId));
        stmt.bindLong(7, (long) (value.bannerType));
        if (value.displayName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.displayName);
        }
        if (value.backgroundColorCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.backgroundColorCode);
        }
        if (value.colorCode == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.colorCode);
        }
      }
    };
    // As a SharedSQLiteStatement, the compiled DELETE can be reused across calls instead of being
    // prepared each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BannerMessage";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder must be bound to a Page value before the statement runs. Rows
        // whose Page is NULL never match, because comparing NULL with = is not true in SQL.
        final String _query = "DELETE FROM BannerMessage where Page = ?";
        return _query;
      }
    };
  }
}
