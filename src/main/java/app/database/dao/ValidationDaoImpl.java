/*
 * Holds two Room statements tied to the database given to the constructor. One is an insertion
 * adapter that writes ControlProperty rows into MobileValidations and replaces any row that
 * conflicts on a unique constraint. The other is a shared statement that empties the table. Both
 * are built once, in the constructor.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ControlProperty;
import dao.ValidationStoreDao;

/**
 * Room DAO implementation for MobileValidations: the validation properties of each control, replaced as a whole.
 */
public final class ValidationDaoImpl implements ValidationStoreDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ControlProperty> __insertionAdapterOfControlProperty;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ValidationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfControlProperty = new EntityInsertionAdapter<ControlProperty>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MobileValidations` (`ControlName`,`PropertyName`,`Value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ControlProperty value) {
        final String _v1 = value.controlName;
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.propertyName;
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
        final String _v3 = value.value;
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes every row of the table.
        return "DELETE FROM MobileValidations";
      }
    };
  }
}
