package app.eventbus;

/**
 * Receives the events of one type published on an EventBus.
 */
public interface EventHandler<T> {
    void handle(T event);
}
