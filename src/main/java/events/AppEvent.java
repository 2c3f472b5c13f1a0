package events;

/**
 * An event posted on the EventBus. The type is the channel it was posted to, so a listener
 * registered for several channels can tell them apart.
 */
public final class AppEvent {

    public final int type;

    public AppEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AppEvent(type=" + this.type + ")";
    }
}
