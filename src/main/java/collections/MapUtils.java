package collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameter maps from key, value pairs.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The arguments alternate key, value; a later key replaces an earlier equal one.
     */
    public static HashMap hashMapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("hashMapOf needs key, value pairs");
        }
        HashMap map = new HashMap(keysAndValues.length);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A read-only map holding one entry.
     */
    public static Map mapOf(Object key, Object value) {
        return Collections.singletonMap(key, value);
    }
}
