// Stand-in for Paper (io.paperdb, not served): one book of keyed objects, held in memory and saved as JSON files.
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Book {
    private final File dir;
    private final Map<String, Object> cache = new HashMap<>();
    private final Gson gson = new Gson();

    Book(File dir) {
        this.dir = dir;
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            return delete(key);
        }
        cache.put(key, value);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            JsonObject record = new JsonObject();
            record.addProperty("type", value.getClass().getName());
            if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
                Object first = ((Collection<?>) value).iterator().next();
                if (first != null) {
                    record.addProperty("element", first.getClass().getName());
                }
            }
            record.add("value", gson.toJsonTree(value));
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), StandardCharsets.UTF_8)) {
                gson.toJson(record, writer);
            } catch (Exception ignored) {
                // The in-memory copy still serves this process.
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        if (cache.containsKey(key)) {
            return (T) cache.get(key);
        }
        if (dir == null || !file(key).isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file(key)), StandardCharsets.UTF_8)) {
            JsonObject record = gson.fromJson(reader, JsonObject.class);
            Class<?> type = Class.forName(record.get("type").getAsString());
            JsonElement element = record.get("element");
            Type full = type;
            if (element != null && Collection.class.isAssignableFrom(type)) {
                full = TypeToken.getParameterized(type, Class.forName(element.getAsString())).getType();
            } else if (Collection.class.isAssignableFrom(type)) {
                full = ArrayList.class;
            }
            Object value = gson.fromJson(record.get("value"), full);
            cache.put(key, value);
            return (T) value;
        } catch (Exception e) {
            return null;
        }
    }

    public <T> T read(String key, T defaultValue) {
        T value = read(key);
        return value == null ? defaultValue : value;
    }

    public synchronized Book delete(String key) {
        cache.remove(key);
        if (dir != null) {
            //noinspection ResultOfMethodCallIgnored
            file(key).delete();
        }
        return this;
    }

    public synchronized boolean contains(String key) {
        return cache.containsKey(key) || (dir != null && file(key).isFile());
    }

    private File file(String key) {
        return new File(dir, key + ".json");
    }
}
