package ab;

import java.util.HashMap;

import account.session.AppHelpers;

/**
 * Builders for request parameter maps.
 */
public final class MapBuilders {

    private MapBuilders() {
    }

    public static <K, V> HashMap<K, V> mapOfOne(K key, V value) {
        HashMap<K, V> map = new HashMap<>(2);
        map.put(key, value);
        return map;
    }

    /**
     * Puts value under key, then the stored language code under languageKey.
     */
    public static void putWithLanguageCode(HashMap map, String key, Object value, AppHelpers.Helper helper, String languageKey) {
        map.put(key, value);
        map.put(languageKey, helper.getLanguageCode());
    }
}
