package config;

import android.content.Context;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

/**
 * The app's service configuration keys, read once from the string resources google_api_key and
 * google_app_id.
 */
public final class ConfigStore {
    private static ConfigStore instance;

    public final Options options;

    private ConfigStore(Options options) {
        this.options = options;
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore(Options.fromResources(GlobalAccess.getAppContext()));
        }
        return instance;
    }

    /**
     * Fails when the keys could not be read, so callers never use an empty configuration.
     */
    public void ensureAvailable() {
        if (options.primaryKey == null || options.secondKey == null) {
            throw new IllegalStateException("ConfigStore has no configuration keys");
        }
    }

    public static final class Options {
        public final String primaryKey;
        public final String secondKey;

        public Options(String primaryKey, String secondKey) {
            this.primaryKey = primaryKey;
            this.secondKey = secondKey;
        }

        static Options fromResources(Context context) {
            return new Options(context.getString(R.string.google_api_key), context.getString(R.string.google_app_id));
        }
    }
}
