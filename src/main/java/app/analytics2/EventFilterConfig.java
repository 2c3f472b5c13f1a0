package app.analytics2;

import java.util.HashSet;
import java.util.Set;

/**
 * Which analytics events are passed on (by name) and the listener they go to.
 */
public final class EventFilterConfig {
    public final Set<String> allowedNames = new HashSet<>();
    public final Object sink;

    public EventFilterConfig(Object sink) {
        this.sink = sink;
    }
}
