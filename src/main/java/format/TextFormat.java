package format;

/**
 * Joins label parts into one text.
 */
public final class TextFormat {

    private TextFormat() {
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
