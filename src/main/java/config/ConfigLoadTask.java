package config;

import java.util.concurrent.Callable;

import app.account2.AppSettings;
import app.query.QueryTask;
import app.query.UtilityDataQuery;

/**
 * Background loads of the app's stored configuration, run on an executor by screens that need it.
 * Kind 0 returns the AppConfiguration built from the utility settings row (the attachment upload
 * URL). Any other kind, as the shared instance, loads the settings table into LanguageCache and
 * returns its rows.
 */
public final class ConfigLoadTask implements Callable<Object> {

    public static final ConfigLoadTask instance = new ConfigLoadTask(1);

    public final int kind;

    public ConfigLoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (this.kind == 0) {
            AppSettings settings = (AppSettings) new UtilityDataQuery(0).call();
            return new AppConfiguration(settings != null ? settings.getUploadUrl() : null);
        }
        return QueryTask.appSettingsTask.call();
    }
}
