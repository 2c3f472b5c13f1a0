package app.analytics2;

public final class EventListenerRegistrar {
    public final t8.a_2.b_2 eventSink;

    public EventListenerRegistrar(j6.a_2 eventSource, t8.a_2.b_2 eventSinkRef) {
        // Set before registering, so the listener never reads a null sink.
        this.eventSink = eventSinkRef;
        eventSource.a(new ParamEventListener(this));
    }
}
