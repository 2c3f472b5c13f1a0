/*
 * Looks up the ThemeConfiguration row whose ConfigID equals configId and copies its five columns
 * into a new ThemeConfig, returning null when no row matches. The database comes from the
 * GlobalAccess singleton on each call.
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.ThemeConfigurationDaoImpl;

import app.account2.ThemeConfig;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class ThemeConfigQuery implements Callable {
    public final int configId;

    public ThemeConfigQuery(final int configId) {
        this.configId = configId;
    }

    @Override
    public final Object call() {
        final int configId = this.configId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        Intrinsics.checkNotNull(instance);
        final ThemeConfigurationDaoImpl themeConfigurationDao = (ThemeConfigurationDaoImpl) instance.getDatabase().themeConfigurationDao();
        Objects.requireNonNull(themeConfigurationDao);
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
        // The int id is bound as a long at position 1, the query's single placeholder.
        acquire.bindLong(1, configId);
        themeConfigurationDao.__db.assertNotSuspendingTransaction();
        // config stays null unless a row is found.
        ThemeConfig config = null;
        final Cursor query = DBUtil.query(themeConfigurationDao.__db, acquire, false, null);
        try {
            // Each index lookup throws IllegalArgumentException if its column is missing, before
            // any row is read.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ConfigID");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "UtilityID");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "ModuleName");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "ConfigOption");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "ConfigValue");
            // moveToFirst returns false for an empty result, leaving config null. If several rows
            // share the id, only the first is mapped.
            if (query.moveToFirst()) {
                config = new ThemeConfig();
                config.setConfigId(query.getInt(columnIndexOrThrow));
                config.setUtilityId(query.getInt(columnIndexOrThrow2));
                config.setModuleName(query.getString(columnIndexOrThrow3));
                config.setConfigOption(query.getString(columnIndexOrThrow4));
                config.setConfigValue(query.getString(columnIndexOrThrow5));
            }
        }
        finally {
            // The cursor is closed and the query released whether mapping succeeds or throws.
            query.close();
            acquire.release();
        }
        return config;
    }
}
