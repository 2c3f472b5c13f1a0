package app.collections;

import java.util.HashMap;

/**
 * Builds request parameter maps from alternating keys and values.
 */
public final class MapBuilder {

    private MapBuilder() {
    }

    /**
     * keysAndValues holds key, value, key, value...; a later equal key replaces the earlier value.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> HashMap<K, V> hashMapOf(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("hashMapOf needs pairs of key and value");
        }
        HashMap<K, V> map = new HashMap<>(keysAndValues.length);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }
}
