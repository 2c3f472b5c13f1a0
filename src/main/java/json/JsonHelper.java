package json;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads string fields of a JSON record.
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    /**
     * The value of key (fallback when missing), checked non-null with message; the record's
     * otherKey is read along with it (otherFallback when missing).
     */
    public static String optStrings(JSONObject json, String key, String fallback, String message, String otherKey, String otherFallback) {
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullParameter(value, message);
        json.optString(otherKey, otherFallback);
        return value;
    }
}
