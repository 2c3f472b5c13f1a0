// Stand-in for Firebase Remote Config (not served): reads a parameter from the activated values, then the defaults.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ConfigGetParameterHandler {
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCacheClient activatedCache;
    public final ConfigCacheClient defaultsCache;
    private final List<ParameterListener> listeners = new ArrayList<>();

    public interface ParameterListener {
        void onParameterRead(String key, ConfigContainer container);
    }

    public ConfigGetParameterHandler(ConfigCacheClient activatedCache, ConfigCacheClient defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public static ConfigContainer readContainer(ConfigCacheClient cache) {
        return cache.getBlocking();
    }

    public static String readString(ConfigCacheClient cache, String key) {
        ConfigContainer container = cache.getBlocking();
        if (container == null || !container.getConfigs().has(key)) {
            return null;
        }
        return container.getConfigs().optString(key, null);
    }

    public static Long readLong(ConfigCacheClient cache, String key) {
        String value = readString(cache, key);
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", type, key));
    }

    public synchronized void addListener(ParameterListener listener) {
        listeners.add(listener);
    }

    /**
     * Each listener is called at once on the calling thread while the lock is held; Firebase
     * instead hands each call to an executor.
     */
    public synchronized void notifyListeners(String key, ConfigContainer container) {
        if (container == null) {
            return;
        }
        for (ParameterListener listener : listeners) {
            listener.onParameterRead(key, container);
        }
    }

    public String getString(String key) {
        String value = readString(activatedCache, key);
        if (value != null) {
            notifyListeners(key, readContainer(activatedCache));
            return value;
        }
        value = readString(defaultsCache, key);
        if (value != null) {
            return value;
        }
        logMissingValue(key, "String");
        return "";
    }
}
