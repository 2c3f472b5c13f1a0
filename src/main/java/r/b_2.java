package r;

/**
 * One row of the linear system: the pivot variable a and the other variables' coefficients d.
 */
public class b_2 {
    public h_2 a;
    public a_2 d;

    /**
     * The coefficients of a row by variable.
     */
    public interface a_2 {
        /** Coefficient of the index-th entry. */
        float a(int index);

        /** The variable has an entry. */
        boolean b(h_2 variable);

        /** Coefficient of the variable (0 when absent). */
        float c(h_2 variable);

        void clear();

        /** Sets the variable's coefficient. */
        void d(h_2 variable, float value);

        /** Substitutes the definition row for its pivot variable; returns the pivot's coefficient. */
        float e(b_2 row, boolean updateReferencedEntry);

        /** Number of entries. */
        int f();

        /** Removes the variable; returns its coefficient. */
        float g(h_2 variable, boolean updateReferencedEntry);

        /** The index-th variable. */
        h_2 h(int index);

        /** Adds to the variable's coefficient. */
        void i(h_2 variable, float value, boolean updateReferencedEntry);

        /** Divides every coefficient. */
        void j(float value);

        /** Negates every coefficient. */
        void k();
    }
}
