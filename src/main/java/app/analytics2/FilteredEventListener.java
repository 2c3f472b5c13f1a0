/*
 * Passes on measurement events whose name is in the config's allowed set to the config's sink as
 * message type 2. The bundle carries only the name, under "events"; origin, params and timestamp
 * are dropped.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventFilterConfig config;

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (this.config.allowedNames.contains(name)) {
            Bundle event = new Bundle();
            zzgt reservedNames = EventNames.RESERVED;
            // If the reserved table maps the name, the mapped form is sent. A null lookup falls
            // back to the name as logged.
            String mapped = reservedNames.internalName(name);
            event.putString("events", mapped == null ? name : mapped);
            ((AnalyticsConnector.AnalyticsConnectorListener) this.config.sink).onMessageTriggered(2, event);
        }
    }

    public FilteredEventListener(EventFilterConfig eventFilterConfig) {
        this.config = eventFilterConfig;
    }
}
