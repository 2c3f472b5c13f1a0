/*
 * Writes ConfigEntry rows into OutagePolygonTheme through a single Room insertion adapter built
 * once over the given database. The adapter binds two integer ids and three text fields into an
 * INSERT OR REPLACE.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ConfigEntry;
import dao.OutagePolygonDataDao;

/**
 * Room DAO implementation for OutagePolygonTheme: the map colours of outage polygons, one row per option.
 */
public final class OutagePolygonThemeDao implements OutagePolygonDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ConfigEntry> __insertionAdapterOfConfigEntry;

  public OutagePolygonThemeDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfigEntry = new EntityInsertionAdapter<ConfigEntry>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with a stored row's key replaces it, so saving an option again
        // overwrites its value.
        return "INSERT OR REPLACE INTO `OutagePolygonTheme` (`ConfigID`,`UtilityID`,`ModuleName`,`ConfigOption`,`ConfigValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfigEntry value) {
        // ConfigID and UtilityID come from int getters widened to long and are always bound, so
        // they are never NULL from here. For example, a config id of 7 binds as 7L at index 1.
        stmt.bindLong(1, (long) (value.getConfigId()));
        stmt.bindLong(2, (long) (value.getUtilityId()));
        // The three text fields bind NULL when missing, at indexes 3 to 5 in column order.
        final String _v3 = value.getModuleName();
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
        final String _v4 = value.getConfigOption();
        if (_v4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _v4);
        }
        final String _v5 = value.getConfigValue();
        if (_v5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _v5);
        }
      }
    };
  }
}
