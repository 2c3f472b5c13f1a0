/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package app.error;

public final class AppRuntimeException extends RuntimeException {
}
