/*
 * Keeps the role-to-right pairs of ReadRightRole through Room. An insertion adapter binds an
 * integer RoleID and a right name into an INSERT OR REPLACE. A shared DELETE empties the table so
 * the whole set can be rewritten.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ReadRightRole;
import dao.ReadRightRoleDataDao;

/**
 * Room DAO implementation for ReadRightRole: the read rights of each role, replaced as a whole.
 */
public final class ReadRightRoleDao implements ReadRightRoleDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ReadRightRole> __insertionAdapterOfReadRightRole;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReadRightRoleDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadRightRole = new EntityInsertionAdapter<ReadRightRole>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadRightRole` (`RoleID`,`RightName`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadRightRole value) {
        // RoleID is an int widened to long and is always bound. RightName binds NULL when it is
        // missing.
        stmt.bindLong(1, (long) (value.getRoleId()));
        final String _v2 = value.getRightName();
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
        // This removes the rights of every role, not of a single role.
        return "DELETE FROM ReadRightRole";
      }
    };
  }
}
