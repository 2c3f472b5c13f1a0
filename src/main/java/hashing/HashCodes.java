package hashing;

/**
 * Steps of a generated hashCode.
 */
public final class HashCodes {

    private HashCodes() {
    }

    /**
     * Adds value's hash (0 for null) to the running hash, then multiplies by the factor for the
     * next field: (hash + value.hashCode()) * factor.
     */
    public static int combine(Object value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
