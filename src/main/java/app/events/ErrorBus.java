package app.events;

import runtime.Lazy;
import runtime.LazyKt;

/**
 * Shared bus of the background work of the download screens; one instance, also reachable through
 * a lazy holder.
 */
public final class ErrorBus {
    public static final ErrorBus INSTANCE = new ErrorBus();
    public static final Lazy<ErrorBus> lazyInstance = LazyKt.lazy(() -> INSTANCE);

    private ErrorBus() {
    }
}
