package strings;

/**
 * Joins message parts into one text.
 */
public final class TextJoin {

    private TextJoin() {
    }

    /**
     * Appends each part in order; a null part is written as "null", as string concatenation does.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
