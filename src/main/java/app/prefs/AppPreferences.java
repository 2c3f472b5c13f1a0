package app.prefs;

import prefs.PreferenceStore;

/**
 * Reads app preferences for the screens that use this name; the values live in PreferenceStore.
 */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static Object getPreference(String key, Object defaultValue, String fileName, int mask) {
        return PreferenceStore.get(key, defaultValue, fileName, mask);
    }
}
