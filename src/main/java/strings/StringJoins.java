package strings;

/**
 * Joins the text of its parts; a null part is written as "null", as string concatenation does.
 */
public final class StringJoins {

    private StringJoins() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
