package errors;

/**
 * Thrown when a mode or tab value matches none of the known ones.
 */
public class UnknownTabException extends RuntimeException {
    public UnknownTabException() {
        super();
    }
}
