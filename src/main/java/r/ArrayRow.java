package r;

/**
 * One row of the linear system: the pivot variable a and the other variables' coefficients d.
 */
public class ArrayRow {
    public SolverVariable a;
    public ArrayRowVariables d;

    /**
     * The coefficients of a row by variable.
     */
    public interface ArrayRowVariables {
        /** Coefficient of the index-th entry. */
        float a(int index);

        /** The variable has an entry. */
        boolean b(SolverVariable variable);

        /** Coefficient of the variable (0 when absent). */
        float c(SolverVariable variable);

        void clear();

        /** Sets the variable's coefficient. */
        void d(SolverVariable variable, float value);

        /** Substitutes the definition row for its pivot variable; returns the pivot's coefficient. */
        float e(ArrayRow row, boolean updateReferencedEntry);

        /** Number of entries. */
        int f();

        /** Removes the variable; returns its coefficient. */
        float g(SolverVariable variable, boolean updateReferencedEntry);

        /** The index-th variable. */
        SolverVariable h(int index);

        /** Adds to the variable's coefficient. */
        void i(SolverVariable variable, float value, boolean updateReferencedEntry);

        /** Divides every coefficient. */
        void j(float value);

        /** Negates every coefficient. */
        void k();
    }
}
