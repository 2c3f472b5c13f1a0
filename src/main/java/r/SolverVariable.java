package r;

import java.util.HashSet;
import java.util.Set;

/**
 * A variable of the linear system: its id, how many rows use it and those rows.
 */
public class SolverVariable {
    public int id;
    /** How many rows use the variable. */
    public int usageInRowCount;
    public final Set<ArrayRow> rows = new HashSet<>();

    /** The variable is now used by row. */
    public void addToRow(ArrayRow row) {
        rows.add(row);
    }

    /** The variable is no longer used by row. */
    public void removeFromRow(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
