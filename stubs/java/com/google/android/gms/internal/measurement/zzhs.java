// Stand-in for Google Play services measurement (not served): the process-wide registry of measurement flag values; a flag not set keeps its default.
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class zzhs {
    public static final zzhs b = new zzhs();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name, T defaultValue) {
        Object value = values.get(name);
        return value != null ? (T) value : defaultValue;
    }
}
