package app.analytics2;

import android.os.Bundle;

public final class ParamEventListener implements j6.a_2.a_3 {
    public final EventListenerRegistrar registrar;

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis) {
        // Drops events with no origin and any event whose name is reserved, so reserved names
        // never reach the sink.
        if (origin != null && !EventNames.RESERVED.contains(name)) {
            Bundle event = new Bundle();
            event.putString("name", name);
            // The timestamp is kept in milliseconds, as received.
            event.putLong("timestampInMillis", timestampInMillis);
            event.putBundle("params", params);
            ((y8.b_2) this.registrar.eventSink).a(3, event);
        }
    }

    public ParamEventListener(EventListenerRegistrar eventListenerRegistrar) {
        this.registrar = eventListenerRegistrar;
    }
}
