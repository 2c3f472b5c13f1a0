package common;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON text stored for a chosen option.
 */
public final class JsonParsing {

    private JsonParsing() {
    }

    /**
     * The text must be a JSON object, else this throws IllegalArgumentException. The option
     * type's creator is required, though only the JSON is returned; a null creator throws after
     * parsing.
     */
    public static JSONObject parseObject(String json, Object creator) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        Objects.requireNonNull(creator);
        return jsonObject;
    }
}
