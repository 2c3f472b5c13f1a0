package strings;

import account.session.StringHelpersKt;

/**
 * Normalizes text before it is sent or compared.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Null, blank and the literal "null" give ""; anything else is trimmed.
     */
    public static String normalize(String value) {
        return StringHelpersKt.trimmedOrEmpty(value);
    }
}
