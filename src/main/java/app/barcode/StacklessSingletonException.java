/*
 * A shared single instance of the stackless exception, given an empty stack trace when the class
 * loads.
 */
package app.barcode;

public final class StacklessSingletonException extends StacklessException {
    public static final StacklessSingletonException INSTANCE = new StacklessSingletonException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
