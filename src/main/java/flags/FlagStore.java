package flags;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feature flag values by name; a flag not set keeps the default its reader gives.
 */
public final class FlagStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name, Object defaultValue) {
        Object value = values.get(name);
        return value != null ? value : defaultValue;
    }
}
