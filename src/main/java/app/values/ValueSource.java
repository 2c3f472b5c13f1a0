package app.values;

/**
 * Supplies an int value when asked.
 */
public interface ValueSource {
    int getValue();
}
