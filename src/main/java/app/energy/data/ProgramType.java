/*
 * Names two program kinds. label() maps TIPS to "Tips" and GOAL to "Goal" by ordinal, so
 * reordering the constants would swap the labels.
 */
package app.energy.data;

public enum ProgramType {
    TIPS,
    GOAL;

    public final String label() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return "Tips";
        }
        if (ordinal == 1) {
            return "Goal";
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
