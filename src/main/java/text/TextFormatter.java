package text;

import account.session.StringHelpersKt;

/**
 * Cleans names that come from the server before they are shown.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Null, blank and the literal "null" give ""; anything else is trimmed.
     */
    public static String format(String text) {
        return StringHelpersKt.trimmedOrEmpty(text);
    }
}
