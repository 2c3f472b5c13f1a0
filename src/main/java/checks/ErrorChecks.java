package checks;

/**
 * Server error codes after which the same request may simply be sent again.
 */
public final class ErrorChecks {

    private ErrorChecks() {
    }

    /**
     * True for the network and timeout codes (102, 103, 105, the app's own status codes for a
     * failed connection, a timeout and no connection) and for the HTTP 408, 429 and 5xx codes;
     * a blank or any other code is not retryable.
     */
    public static boolean isRetryable(String errorCode) {
        if (errorCode == null) {
            return false;
        }
        String code = errorCode.trim();
        switch (code) {
            case "102":
            case "103":
            case "105":
            case "408":
            case "429":
                return true;
            default:
                return code.length() == 3 && code.charAt(0) == '5' && Character.isDigit(code.charAt(1)) && Character.isDigit(code.charAt(2));
        }
    }
}
