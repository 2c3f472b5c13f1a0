package events;

/**
 * An event posted on the EventBus. The type is the channel it was posted to, so a listener
 * registered for several channels can tell them apart.
 */
public final class AppEvent {

    public final int type;
    /** The channel, under the names the listeners read it by. */
    public final int id;
    public final int code;
    public final int eventId;

    public AppEvent(int type) {
        this.type = type;
        this.id = type;
        this.code = type;
        this.eventId = type;
    }

    @Override
    public String toString() {
        return "AppEvent(type=" + this.type + ")";
    }
}
