// Stand-in for Firebase Remote Config (not served): parameter values from the in-app defaults and the last activated config; no backend is reachable, so a fetch brings nothing new.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;
    public final ConfigGetParameterHandler parameterHandler;
    public final ConfigRealtimeHandler realtimeHandler = new ConfigRealtimeHandler();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        this.fetchedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_fetch.json"));
        this.activatedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_activate.json"));
        this.defaultConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_defaults.json"));
        this.parameterHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    }

    void applySettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getSettings() {
        return settings;
    }

    /**
     * Completes at once: there is no Remote Config backend, so the fetched config stays as it was.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Makes the fetched config the active one; true when that changed any value. Realtime
     * listeners hear of the changed keys.
     */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetchedConfigsCache.getBlocking();
        ConfigContainer activated = activatedConfigsCache.getBlocking();
        if (fetched == null || (activated != null && fetched.getConfigs().toString().equals(activated.getConfigs().toString()))) {
            return Tasks.forResult(false);
        }
        Set<String> changed = new HashSet<>();
        Iterator<String> keys = fetched.getConfigs().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String before = activated == null ? null : activated.getConfigs().optString(key, null);
            if (!fetched.getConfigs().optString(key, "").equals(before)) {
                changed.add(key);
            }
        }
        activatedConfigsCache.put(fetched);
        realtimeHandler.publish(new ConfigUpdate(changed));
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return parameterHandler.getString(key);
    }
}
