/*
 * An Error subclass carrying only a message, so catch (Exception) does not catch it.
 */
package runtime;

public final class ImplementationError extends Error {
    public ImplementationError(String message) {
        super(message);
    }
}
