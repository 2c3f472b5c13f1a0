/*
 * Orders FormField objects by ascending order value. Both arguments are cast, so any other element
 * type throws ClassCastException.
 */
package app.account.model;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class FormFieldComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        FormField firstField = (FormField) first;
        FormField secondField = (FormField) second;
        return Intrinsics.compare(firstField.order, secondField.order);
    }
}
