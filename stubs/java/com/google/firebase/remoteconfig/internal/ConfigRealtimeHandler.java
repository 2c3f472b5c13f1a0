// Stand-in for Firebase Remote Config (not served): the realtime listeners, told of each activation that changed values.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConfigRealtimeHandler {
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
    private boolean started;

    public synchronized void start() {
        started = true;
    }

    /**
     * Listeners hear updates only after start and only when keys changed; unlike Firebase's
     * handler, nothing here connects to the realtime server.
     */
    public void publish(ConfigUpdate update) {
        List<ConfigUpdateListener> current;
        synchronized (this) {
            if (!started || update.getUpdatedKeys().isEmpty()) {
                return;
            }
            current = new ArrayList<>(listeners);
        }
        for (ConfigUpdateListener listener : current) {
            listener.onUpdate(update);
        }
    }

    public class Registration implements ConfigUpdateListenerRegistration {
        private final ConfigUpdateListener listener;

        public Registration(ConfigUpdateListener listener) {
            this.listener = listener;
        }

        @Override
        public void remove() {
            synchronized (ConfigRealtimeHandler.this) {
                listeners.remove(listener);
            }
        }
    }
}
