package parsing;

import org.json.JSONObject;

import common.Strings;

/**
 * JSON field reads.
 */
public final class JsonFields {

    private JsonFields() {
    }

    /**
     * Reads key1 (only checked, its value is dropped) and returns the value of key2, or fallback2
     * when key2 is missing.
     */
    public static String optSecondString(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return Strings.optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }
}
