package maps;

import java.util.HashMap;

/**
 * Builds a HashMap from key, value pairs given in turn.
 */
public final class PairMaps {

    private PairMaps() {
    }

    public static HashMap<String, Object> hashMapOf(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
