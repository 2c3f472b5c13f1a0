// Stand-in for Paper (io.paperdb, not served): one book of the object store; each key is a file holding the serialized value.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Book {
    private final File dir;
    // Values that cannot be serialized are kept for the life of the process only.
    private final Map<String, Object> memory = new HashMap<>();

    Book(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        return new File(dir, key + ".pt");
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Paper doesn't support writing null root values");
        }
        memory.put(key, value);
        File target = file(key);
        if (value instanceof Serializable) {
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(target))) {
                out.writeObject(value);
            } catch (IOException e) {
                // A failed write is dropped here, leaving the value only in memory; Paper instead
                // throws PaperDbException.
                target.delete();
            }
        } else {
            target.delete();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        if (memory.containsKey(key)) {
            return (T) memory.get(key);
        }
        File source = file(key);
        if (!source.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(source))) {
            Object value = in.readObject();
            memory.put(key, value);
            return (T) value;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized <T> T read(String key, T defaultValue) {
        T value = read(key);
        return value != null ? value : defaultValue;
    }

    public synchronized boolean contains(String key) {
        return memory.containsKey(key) || file(key).exists();
    }

    public synchronized void delete(String key) {
        memory.remove(key);
        file(key).delete();
    }

    public synchronized void destroy() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
