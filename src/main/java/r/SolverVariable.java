package r;

import java.util.HashSet;
import java.util.Set;

/**
 * A variable of the linear system: its id r, how many rows use it (B) and those rows.
 */
public class SolverVariable {
    public int r;
    /** How many rows use the variable. */
    public int B;
    public final Set<ArrayRow> rows = new HashSet<>();

    /** The variable is now used by row. */
    public void b(ArrayRow row) {
        rows.add(row);
    }

    /** The variable is no longer used by row. */
    public void c(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + r;
    }
}
