/*
 * Connects a measurement event source to an analytics listener. The sink is stored before a
 * ParamEventListener is registered, because that listener reads the sink back through this object
 * when each event arrives.
 */
package app.analytics2;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class EventListenerRegistrar {
    public final AnalyticsConnector.AnalyticsConnectorListener eventSink;

    public EventListenerRegistrar(AppMeasurementSdk eventSource, AnalyticsConnector.AnalyticsConnectorListener eventSinkRef) {
        this.eventSink = eventSinkRef;
        eventSource.registerOnMeasurementEventListener(new ParamEventListener(this));
    }
}
