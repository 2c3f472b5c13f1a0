package r;

/**
 * One row of the linear system: the pivot variable and the other variables' coefficients.
 */
public class ArrayRow {
    public SolverVariable variable;
    public ArrayRowVariables variables;

    /**
     * The coefficients of a row by variable.
     */
    public interface ArrayRowVariables {
        /** Coefficient of the index-th entry. */
        float getVariableValue(int index);

        /** The variable has an entry. */
        boolean contains(SolverVariable variable);

        /** Coefficient of the variable (0 when absent). */
        float get(SolverVariable variable);

        void clear();

        /** Sets the variable's coefficient. */
        void put(SolverVariable variable, float value);

        /** Substitutes the definition row for its pivot variable; returns the pivot's coefficient. */
        float use(ArrayRow row, boolean updateReferencedEntry);

        /** Number of entries. */
        int getCurrentSize();

        /** Removes the variable; returns its coefficient. */
        float remove(SolverVariable variable, boolean updateReferencedEntry);

        /** The index-th variable. */
        SolverVariable getVariable(int index);

        /** Adds to the variable's coefficient. */
        void add(SolverVariable variable, float value, boolean updateReferencedEntry);

        /** Divides every coefficient. */
        void divideByAmount(float value);

        /** Negates every coefficient. */
        void invert();
    }
}
