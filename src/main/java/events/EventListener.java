package events;

/**
 * Receives the events of the channels it is registered for on the EventBus. Called on the main
 * thread.
 */
public abstract class EventListener {

    public abstract void onEvent(AppEvent event);
}
