package preconditions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks several non-null parameters at once: the arguments come in pairs of value and parameter
 * name, and the first null value throws with its name.
 */
public final class ParameterChecks {
    private ParameterChecks() {
    }

    public static void checkNotNullParameters(Object... valuesAndNames) {
        for (int i = 0; i + 1 < valuesAndNames.length; i += 2) {
            Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }

    public static void requireAll(Object... valuesAndNames) {
        checkNotNullParameters(valuesAndNames);
    }
}
