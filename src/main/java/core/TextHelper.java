package core;

/**
 * Text shown as a message body: a missing text (null or the literal "null" the server sends for an
 * empty field) shows as empty, anything else as sent, without surrounding blanks.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static String format(String text) {
        if (text == null || text.trim().equalsIgnoreCase("null")) {
            return "";
        }
        return text.trim();
    }
}
