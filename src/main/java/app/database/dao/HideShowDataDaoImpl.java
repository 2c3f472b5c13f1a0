/*
 * Persists FeatureFlag objects to the HideShowData table and can empty that table, both through
 * statements built on the Room database given to the constructor. Each insert binds priority,
 * feature name and status, in that order, under INSERT OR REPLACE.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.FeatureFlag;

public final class HideShowDataDaoImpl implements HideShowDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<FeatureFlag> __insertionAdapterOfFeatureFlag;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HideShowDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeatureFlag = new EntityInsertionAdapter<FeatureFlag>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound 0 into NULL, so a flag whose priority is 0 stores FeatureId
        // as NULL. Any other value, such as 5, is stored unchanged. In SQLite, a NULL in an
        // INTEGER PRIMARY KEY column receives a new rowid.
        return "INSERT OR REPLACE INTO `HideShowData` (`FeatureId`,`FeatureName`,`Status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeatureFlag value) {
        stmt.bindLong(1, (long) (value.priority));
        if (value.getFeatureName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeatureName());
        }
        // isStatus true binds 1 and false binds 0, so Status always holds an integer flag.
        final int _tmp = value.isStatus() ? 1 : 0;
        stmt.bindLong(3, (long) (_tmp));
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HideShowData";
        return _query;
      }
    };
  }
}
