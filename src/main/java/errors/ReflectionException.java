package errors;

/**
 * Unchecked wrapper for a failed reflective lookup or call.
 */
public class ReflectionException extends RuntimeException {
    public ReflectionException(Throwable cause) {
        super(cause);
    }
}
