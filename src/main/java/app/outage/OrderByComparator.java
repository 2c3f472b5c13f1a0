/*
 * Orders CircuitPoint objects by ascending orderBy; any other argument type fails the cast.
 */
package app.outage;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderByComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((CircuitPoint) t).orderBy, ((CircuitPoint) t2).orderBy);
    }
}
