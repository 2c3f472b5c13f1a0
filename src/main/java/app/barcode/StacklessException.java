/*
 * An exception base class that never captures a stack trace, because fillInStackTrace returns null
 * instead of recording frames.
 */
package app.barcode;

public abstract class StacklessException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static final boolean IN_TEST_ENV = (System.getProperty("surefire.test.class.path") != null);

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
