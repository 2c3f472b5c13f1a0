package r;

/**
 * Enum values stored as ordinal + 1 (0 meaning none): turns one back into its ordinal.
 */
public final class g_2 {
    private g_2() {
    }

    /**
     * The ordinal of the stored value v; throws NullPointerException for 0 (no value).
     */
    public static int d(int v) {
        if (v == 0) {
            throw null;
        }
        return v - 1;
    }
}
