package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Static list helpers (first, last, sorted, take, join) with the same results as the Kotlin
 * collection functions they stand for. first and last throw on an empty list; the OrNull forms
 * return null instead.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static <T> T first(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static <T> T firstElement(List<? extends T> list) {
        return first(list);
    }

    public static <T> T firstOf(List<? extends T> list) {
        return first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T firstElementOrNull(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> T firstItemOrNull(List<? extends T> list) {
        return firstOrNull(list);
    }

    /**
     * Fallback pick when no account is starred: the first account of the list, or null for an
     * empty list.
     */
    public static <T> T firstOrDefaultAccount(List<? extends T> list) {
        return firstOrNull(list);
    }

    public static <T> T last(List<? extends T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static <T> T lastOrNull(List<? extends T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Returns a new sorted list; the input is left untouched. The sort is stable.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        ArrayList<T> sorted = new ArrayList<>();
        if (items instanceof Collection) {
            sorted.addAll((Collection<? extends T>) items);
        } else {
            for (T item : items) {
                sorted.add(item);
            }
        }
        Collections.sort(sorted, comparator);
        return sorted;
    }

    /**
     * The first count elements (all of them when the list is shorter).
     */
    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList<T> taken = new ArrayList<>();
        if (count == 0) {
            return taken;
        }
        for (T item : items) {
            taken.add(item);
            if (taken.size() == count) {
                break;
            }
        }
        return taken;
    }

    /**
     * Joins the elements' string forms with ", ".
     */
    public static String join(Iterable<?> items) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(", ");
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
