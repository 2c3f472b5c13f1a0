/*
 * Stores ThemeConfig objects in the ThemeConfiguration table through one INSERT OR REPLACE
 * statement on the Room database given to the constructor. Five values are bound in column order.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ThemeConfig;

public final class ThemeConfigurationDaoImpl implements ThemeConfigurationDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ThemeConfig> __insertionAdapterOfThemeConfig;

  public ThemeConfigurationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // A ThemeConfig that conflicts with a unique or primary key on an existing row replaces that
    // row, so saving the same config again overwrites it rather than failing.
    this.__insertionAdapterOfThemeConfig = new EntityInsertionAdapter<ThemeConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ThemeConfiguration` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeConfig value) {
        // ConfigID and UtilityID are cast to long and are never bound as NULL; only the three text
        // fields can be NULL.
        stmt.bindLong(1, (long) (value.getConfigId()));
        stmt.bindLong(2, (long) (value.getUtilityId()));
        if (value.getModuleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleName());
        }
        if (value.getConfigOption() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConfigOption());
        }
        if (value.getConfigValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConfigValue());
        }
      }
    };
  }
}
