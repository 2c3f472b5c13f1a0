package app.analytics2;

import android.os.Bundle;

import b6.l5_2;

public final class FilteredEventListener implements j6.a_2.a_3 {
    public final EventFilterConfig config;

    @Override
    public final void a(String origin, String name, Bundle params, long timestampInMillis) {
        // Only names in the allowlist produce an event; all other names are dropped.
        if (this.config.allowedNames.contains(name)) {
            Bundle event = new Bundle();
            l5_2 reservedNames = EventNames.RESERVED;
            String mapped = w.d.s(name);
            // Falls back to the raw name when no mapped name exists.
            event.putString("events", mapped == null ? name : mapped);
            ((y8.b_2) this.config.sink).a(2, event);
        }
    }

    public FilteredEventListener(EventFilterConfig eventFilterConfig) {
        this.config = eventFilterConfig;
    }
}
