package app.account.model;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator<T> implements Comparator {
    // Orders form fields by their order value.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Throws ClassCastException unless both arguments are FormField instances.
        return ComparisonsKt.compareValues(((FormField) obj).order, ((FormField) obj2).order);
    }
}
