package account.session;

/**
 * Feature switches read through a shared instance; the switches are the hide/show flags
 * AppHelpers keeps.
 */
public final class ConfigHelper {
    public static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public boolean isFeatureEnabled(String feature) {
        return AppHelpers.Helper.isFeatureEnabled(feature);
    }
}
