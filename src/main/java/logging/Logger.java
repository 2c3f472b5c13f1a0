package logging;

/**
 * Short form of ErrorLogger for callers that only report a caught exception.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Throwable throwable) {
        ErrorLogger.log(throwable);
    }

    public static void logError(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
