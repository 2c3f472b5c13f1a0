package app.query;

import android.database.Cursor;

import com.pelnelio.scm.application.GlobalAccess;

import app.database.dao.ThemeConfigurationDaoImpl;

import app.adapters.x;

import app.account2.ThemeConfig;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Looks up one theme configuration by ConfigID. Returns null when no row matches.
 */
public final class ThemeConfigQuery implements Callable {
    public final int configId;

    public ThemeConfigQuery(final int configId) {
        this.configId = configId;
    }

    @Override
    public final Object call() {
        final int configId = this.configId;
        final GlobalAccess instance = GlobalAccess.getInstance();
        m7.e_2.l(instance);
        final ThemeConfigurationDaoImpl themeConfigurationDao = (ThemeConfigurationDaoImpl) instance.getDatabase().themeConfigurationDao();
        Objects.requireNonNull(themeConfigurationDao);
        final x acquire = x.i("SELECT * FROM ThemeConfiguration WHERE ConfigID = ?", 1);
        acquire.L(1, configId);
        themeConfigurationDao.database.b();
        ThemeConfig config = null;
        final Cursor query = h1.c_2.a(themeConfigurationDao.database, acquire, false, null);
        try {
            final int columnIndexOrThrow = h1.b_2.a(query, "ConfigID");
            final int columnIndexOrThrow2 = h1.b_2.a(query, "UtilityID");
            final int columnIndexOrThrow3 = h1.b_2.a(query, "ModuleName");
            final int columnIndexOrThrow4 = h1.b_2.a(query, "ConfigOption");
            final int columnIndexOrThrow5 = h1.b_2.a(query, "ConfigValue");
            // Only the first matching row is read. Further rows with the same ConfigID are
            // ignored.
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
            // Runs on every path, including when a read throws, so a partly filled config is never
            // returned.
            query.close();
            acquire.j();
        }
        return config;
    }
}
