package app.parse2;

/**
 * Markers read by the service-tracking screens before they handle a reply; reading them makes
 * sure this parser package is loaded. Their values carry no meaning.
 */
public final class ParseConstants {
    public static final int STATE = 0;
    public static final int VALUE = 0;
    public static int value;

    private ParseConstants() {
    }
}
