/*
 * Immutable two-value holder with value equality. equals compares both components with null-safe
 * Intrinsics.areEqual, and hashCode combines their hashes, with null counting as zero.
 */
package runtime;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B>
        implements Serializable {

    /**
     * Prints as "(first, second)"; for example, a pair of "a" and 1 prints "(a, 1)".
     */
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The check ignores type arguments, so any two pairs with equal components are equal.
        if (!(o instanceof Pair))
            return false;
        Pair other = (Pair) o;

        if (!Intrinsics.areEqual(this.first, other.first))
            return false;
        else if (!Intrinsics.areEqual(this.second, other.second))
            return false;
        return true;
    }

    public int hashCode() {
        A firstValue = first;
        int secondHash = 0;
        int firstHash = firstValue != null ? firstValue.hashCode() : 0;
        B secondValue = second;
        if (secondValue != null)
            secondHash = secondValue.hashCode();

        // Example: first hash 2 and second hash 5 give 2 * 31 + 5 = 67; a pair of two nulls hashes
        // to 0.
        return firstHash * 31 + secondHash;
    }
}
