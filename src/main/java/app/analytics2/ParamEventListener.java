/*
 * Relays measurement events to the registrar's sink as message type 3, with the name, timestamp
 * and original params bundle.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class ParamEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventListenerRegistrar registrar;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        // Events with a null origin, or whose name is in the reserved table, are not forwarded.
        if (origin != null && !EventNames.RESERVED.contains(name)) {
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putLong("timestampInMillis", timestampInMillis);
            event.putBundle("params", params);
            this.registrar.eventSink.onMessageTriggered(3, event);
        }
    }

    public ParamEventListener(EventListenerRegistrar eventListenerRegistrar) {
        this.registrar = eventListenerRegistrar;
    }
}
