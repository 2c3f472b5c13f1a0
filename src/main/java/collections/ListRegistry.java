package collections;

import java.util.Map;

import runtime.Pair;

/**
 * Fills a map from key/value pairs, in order; a later pair replaces an earlier one with the same
 * key.
 */
public final class ListRegistry {
    private ListRegistry() {
    }

    public static <K, V> void putAll(Map<? super K, ? super V> map, Pair<? extends K, ? extends V>[] pairs) {
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
