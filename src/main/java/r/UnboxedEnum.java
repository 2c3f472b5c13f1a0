package r;

/**
 * Enum values stored as ordinal + 1 (0 meaning none): turns one back into its ordinal.
 */
public final class UnboxedEnum {
    private UnboxedEnum() {
    }

    /**
     * The ordinal of the stored value v; throws NullPointerException for 0 (no value).
     */
    public static int ordinal(int v) {
        if (v == 0) {
            throw null;
        }
        return v - 1;
    }
}
