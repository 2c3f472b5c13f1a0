/*
 * Orders Event objects in reverse natural order by passing them to compareValues swapped.
 */
package app.demandresponse;

import java.util.Comparator;

import app.energy.data.Event;
import kotlin.comparisons.ComparisonsKt;

public final class RequestTrackingComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Event) obj2, (Event) obj);
    }
}
