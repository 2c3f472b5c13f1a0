package callbacks;

/**
 * Told of an event on a list item (the item and an event code).
 */
public interface ItemEventListener {
    void onEvent(Object item, int event);
}
