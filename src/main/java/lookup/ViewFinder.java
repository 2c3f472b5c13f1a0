package lookup;

/**
 * Translates a name through two index-aligned tables: the name is looked up in {@code lookup} and
 * the entry at the same index of {@code results} is returned.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Returns null for a null name or one not in the lookup table.
     */
    public static String mapName(String name, String[] results, String[] lookup) {
        if (name == null) {
            return null;
        }
        int count = Math.min(results.length, lookup.length);
        for (int i = 0; i < count; i++) {
            if (name.equals(lookup[i])) {
                return results[i];
            }
        }
        return null;
    }
}
