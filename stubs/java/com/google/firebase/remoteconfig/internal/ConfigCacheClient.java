// Stand-in for Firebase Remote Config (not served): one config set in memory, backed by its storage file.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class ConfigCacheClient {
    private final ConfigStorageClient storageClient;
    private ConfigContainer cached;
    private boolean loaded;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        cached = container;
        loaded = true;
        try {
            storageClient.write(container);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(container);
    }

    /**
     * The cached set, read from storage on first use; null when there is none.
     */
    public synchronized ConfigContainer getBlocking() {
        if (!loaded) {
            try {
                cached = storageClient.read();
            } catch (IOException e) {
                cached = null;
            }
            loaded = true;
        }
        return cached;
    }
}
