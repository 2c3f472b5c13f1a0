/*
 * Loaded once with the class: a table with one slot per FragmentTransactionUtils constant, where
 * ordinals 0 to 5 hold 1 to 6 and any later ordinal holds 0.
 */
package account.session;

import fragments.FragmentTransactionUtils;

public final class SequenceTable {
    // Maps the positions of FragmentTransactionUtils.values() to switch cases.
    public static final int[] sequence;

    static {
        int[] table = new int[FragmentTransactionUtils.values().length];
        table[0] = 1;
        table[1] = 2;
        table[2] = 3;
        table[3] = 4;
        table[4] = 5;
        table[5] = 6;
        sequence = table;
    }
}
