package permissions;

/**
 * Checks of device settings that a screen needs, such as location being switched on.
 */
public final class SettingsChecker {
    private SettingsChecker() {
    }

    /**
     * Told whether the settings are now as needed, after the user was sent to change them.
     */
    public interface SettingsCheckCallback {
        void onResult(boolean satisfied);
    }
}
