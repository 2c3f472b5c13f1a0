/*
 * Registers handlers for events of a given class, optionally run on a given Executor.
 */
package app.eventbus;

import java.util.concurrent.Executor;

public interface EventBus {
    <T> void subscribe(Class<T> cls, EventHandler<? super T> eventHandler);

    <T> void subscribeOn(Class<T> cls, Executor executor, EventHandler<? super T> eventHandler);
}
