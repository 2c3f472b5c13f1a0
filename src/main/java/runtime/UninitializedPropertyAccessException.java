/*
 * A NullPointerException subtype, so handlers for NullPointerException also catch it; the message
 * is optional.
 */
package runtime;

public class UninitializedPropertyAccessException extends NullPointerException {
    public UninitializedPropertyAccessException() {
    }

    public UninitializedPropertyAccessException(String message) {
        super(message);
    }
}
