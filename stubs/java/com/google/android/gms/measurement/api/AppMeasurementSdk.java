// Stand-in for Google Play services measurement (not served): hands each logged analytics event to the registered listeners.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMeasurementSdk {
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnMeasurementEventListener(OnEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The event only reaches the registered listeners here; the real SDK also records it for
     * upload.
     */
    public void logEvent(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, now);
        }
    }
}
