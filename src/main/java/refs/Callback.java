package refs;

/**
 * A mutable holder that a listener and the code creating it share: one side fills value in later
 * (a dialog once built, a picked time), the other reads it when it runs. Starts null.
 */
public final class Callback<T> {
    public T value;
}
