/*
 * Saves LabeledCode pairs into the GuestRole table through one INSERT OR REPLACE statement on the
 * given Room database. code goes to RoleID and label goes to RoleName, so writing a code that
 * already exists as a key replaces its name.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.LabeledCode;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GuestRoleDaoImpl implements GuestRoleDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LabeledCode> __insertionAdapterOfLabeledCode;

  public GuestRoleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLabeledCode = new EntityInsertionAdapter<LabeledCode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GuestRole` (`RoleID`,`RoleName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LabeledCode value) {
        // code is cast to long with no null check; only label can be bound as NULL.
        stmt.bindLong(1, (long) (value.code));
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
