package app.util;

/**
 * A mutable count shared with the callbacks of one operation (e.g. uploads finished so far).
 */
public final class Counter {
    public int value;

    public Counter() {
    }
}
