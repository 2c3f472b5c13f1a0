package builders;

/**
 * Finishes a StringBuilder: appends the remaining parts in order and returns the whole text.
 */
public final class BuilderHelpers {
    private BuilderHelpers() {
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
