/*
 * Writes rows of LastApiUpdateTable through Room: the insertion adapter built in the constructor
 * turns each Caption into one INSERT OR REPLACE statement, binding its title to MasterID and its
 * description to LastUpdated.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.Caption;

/**
 * Room DAO implementation for LastApiUpdateTable: when the local copy of each master-data module was last refreshed.
 */
public final class MobileValidationRecordDaoImpl implements MobileValidationRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Caption> __insertionAdapterOfCaption;

  public MobileValidationRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaption = new EntityInsertionAdapter<Caption>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key clashes with an existing row overwrites it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `LastApiUpdateTable` (`MasterID`,`LastUpdated`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Caption value) {
        final String _v1 = value.title;
        // A null field is bound as SQL NULL, so bindString is never handed null.
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.description;
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
      }
    };
  }
}
