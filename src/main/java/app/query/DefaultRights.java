package app.query;

import java.util.HashSet;
import java.util.Set;

/**
 * Read rights every role has whatever its ReadRightRole rows say. The utility grants none beyond
 * the rows, so the set starts empty; rights added here apply to all roles.
 */
public final class DefaultRights {
    public static final DefaultRights INSTANCE = new DefaultRights();
    public static final Set<String> rights = new HashSet<>();

    private DefaultRights() {
    }
}
